/*
 * Runs the same pipeline as MelraVik, but for Mixture results. Default scheme types plus builder
 * entries form a read-only domain table, and a map-based TypeLookup wraps it. The converter built
 * from that lookup must declare Converter<String, Mixture>, or construction fails with
 * IllegalArgumentException. parse returns null for null text and otherwise casts the converter's
 * output to the caller's Mixture type.
 */
package melravik;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import melravik.json.MixtureParserProvider;
import melravik.scheme.Intent;
import melravik.scheme.Mixture;
import melravik.scheme.Result;
import melravik.types.MapTypeResolverProvider;

public final class MixtureParser {
    private final Converter<String, Mixture> converter;
    private final Map<String, Type> typeMap;

    MixtureParser(NluTypes typeProvider,
                  Converter.ConverterFactory converterFactory,
                  TypeLookup.TypeLookupFactory typeLookupFactory) {
        Map<String, Type> typeMap = typeProvider.getTypes();
        Converter<String, ?> converter = converterFactory.create(typeLookupFactory.create(typeMap));
        checkConverter(converter);
        // This narrowing relies on checkConverter having passed; the cast itself checks nothing at
        // run time.
        this.converter = (Converter<String, Mixture>) converter;
        this.typeMap = typeMap;
    }

    // The converter's first interface must be declared exactly as Converter<String, Mixture>.
    static void checkConverter(Converter converter) {
        // As in MelraVik, only the first directly declared interface counts. Converter<String,
        // Mixture<A,B>> is rejected because the second argument is compared by identity with
        // Mixture.class.
        Type type = converter.getClass().getGenericInterfaces()[0];
        if (type instanceof ParameterizedType) {
            Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            if ((actualTypeArguments[0] != String.class) || (actualTypeArguments[1] != Mixture.class)) {
                throw new IllegalArgumentException("Only parameter interface Converter<String, Mixture> definitions are supported.");
            }
        } else {
            throw new IllegalArgumentException("Only parameter interface Converter<String, Mixture> definitions are supported.");
        }
    }

    public <T extends Mixture<I,R>, I extends Intent, R extends Result> T parse(String rawText) {
        if (rawText == null) {
            return null;
        }
        return (T)converter.convert(rawText);
    }

    public static class MixtureParserBuilder {
        private final Map<String, Type> typeMap = new HashMap<String, Type>();
        private NluTypes typeProvider;
        private TypeLookup.TypeLookupFactory typeLookupFactory;
        private Converter.ConverterFactory converterFactory;

        public MixtureParser build() {
            initDefaults();
            return new MixtureParser(typeProvider, converterFactory, typeLookupFactory);
        }

        private void initDefaults() {
            if (typeLookupFactory == null) {
                typeLookupFactory = MapTypeResolverProvider.create();
            }
            if (converterFactory == null) {
                converterFactory = MixtureParserProvider.create();
            }
            typeProvider = new NluTypes() {
                @Override
                public Map<String, Type> getTypes() {
                    // DefaultSchemeTypes returns a new mutable map on each call, so putAll can
                    // overwrite default keys with builder entries before the map is made
                    // read-only.
                    Map<String, Type> schemes = new SchemeTypes.DefaultSchemeTypes().getTypes();
                    schemes.putAll(typeMap);
                    return Collections.unmodifiableMap(schemes);
                }
            };
        }
    }
}
