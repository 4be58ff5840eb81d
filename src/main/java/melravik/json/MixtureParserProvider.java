package melravik.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import melravik.Converter;
import melravik.TypeLookup;
import melravik.scheme.Mixture;

public class MixtureParserProvider implements Converter.ConverterFactory {
    public static MixtureParserProvider create() {
        return new MixtureParserProvider();
    }

    private MixtureParserProvider() {
    }

    @Override
    public Converter<String, Mixture> create(TypeLookup typeResolver) {
        return new MixtureParser(typeResolver);
    }

    static final class MixtureParser implements Converter<String, Mixture> {
        /**
         * Each parser owns its own Gson instance.
         */
        private final Gson gson = new Gson();
        private final TypeLookup typeResolver;

        public MixtureParser(TypeLookup typeResolver) {
            this.typeResolver = typeResolver;
        }

        @Override
        public Mixture parse(String message) {
            // The whole message is the lookup key. A null type makes parse return null instead of
            // throwing.
            Type type = typeResolver.find(message);
            // The cast is unchecked at compile time. A resolved type that is not a Mixture fails
            // here with ClassCastException.
            return type == null ? null : (Mixture) gson.fromJson(message, type);
        }
    }
}
