/*
 * Builds a parser that turns raw text into a typed NLU result. The builder merges the default
 * domain types with entries added by the caller into a read-only map. A TypeLookup factory wraps
 * that map, and a converter factory builds the converter from the lookup. The constructor then
 * rejects any converter whose declared interface is not exactly Converter<String, NLU>. parse
 * hands non-null text to that converter and casts the output to the NLU type the caller expects.
 */
package melravik;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import melravik.json.MelraVikProvider;
import melravik.scheme.Intent;
import melravik.scheme.NLU;
import melravik.scheme.Result;
import melravik.types.DefaultNluTypeLookupFactory;

public class MelraVik {

    private final Converter converter;
    private final Map<String, Type> typeMap;

    MelraVik(NluTypes typeProvider,
                     Converter.ConverterFactory converterFactory,
                     TypeLookup.TypeLookupFactory typeLookupFactory) {
        Map<String, Type> typeMap = typeProvider.getTypes();
        Converter converter = converterFactory.create(typeLookupFactory.create(typeMap));
        checkConverter(converter);
        this.converter = converter;
        this.typeMap = typeMap;
    }

    // The converter's first interface must be declared exactly as Converter<String, NLU>.
    static void checkConverter(Converter converter) {
        // Only the first interface declared directly by the converter's own class is read.
        // Arguments are compared by identity, so Converter<String, NLU<A,B>> is rejected because
        // its second argument is a ParameterizedType, not NLU.class.
        Type type = converter.getClass().getGenericInterfaces()[0];
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if ((actualTypeArguments[0] != String.class) || (actualTypeArguments[1] != NLU.class)) {
                throw new IllegalArgumentException("Only parameter interface Converter<String, NLU> definitions are supported.");
            }
        } else {
            throw new IllegalArgumentException("Only parameter interface Converter<String, NLU> definitions are supported.");
        }
    }

    public <T extends NLU<I,R>, I extends Intent, R extends Result> T parse(String rawText) {
        if (rawText == null) {
            return null;
        }
        // The cast is unchecked because of erasure. If the converter produces an NLU of another
        // kind, the ClassCastException appears where the caller uses the result as T.
        return (T)converter.convert(rawText);
    }

    public static class MelraVikBuilder {
        private final Map<String, Type> typeMap = new HashMap<String, Type>();
        private NluTypes typeProvider;
        private TypeLookup.TypeLookupFactory typeLookupFactory;
        private Converter.ConverterFactory converterFactory;

        public MelraVikBuilder putType(String domain, Type type) {
            // Within this builder the first type registered for a domain wins, and later calls
            // with the same domain are ignored. Any entry kept here still replaces the default for
            // that key when the maps are merged.
            if (typeMap.get(domain) == null){
                typeMap.put(domain, type);
            }

            return this;
        }

        public MelraVik build() {
            initDefaults();
            return new MelraVik(typeProvider, converterFactory, typeLookupFactory);
        }

        private void initDefaults() {
            if (typeLookupFactory == null) {
                typeLookupFactory = DefaultNluTypeLookupFactory.create();
            }
            if (converterFactory == null) {
                converterFactory = MelraVikProvider.create();
            }
            // This provider is rebuilt on every build. Its getTypes copies the defaults and the
            // builder entries at the moment the constructor calls it, so types added after build
            // never reach an already built MelraVik.
            typeProvider = new NluTypes() {
                @Override
                public Map<String, Type> getTypes() {
                    Map<String, Type> nlus = new DefaultNluTypes().getTypes();
                    nlus.putAll(typeMap);
                    return Collections.unmodifiableMap(nlus);
                }
            };
        }

    }

}
