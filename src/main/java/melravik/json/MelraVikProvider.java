package melravik.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import melravik.Converter;
import melravik.TypeLookup;
import melravik.scheme.NLU;

public class MelraVikProvider implements Converter.ConverterFactory {
    public static MelraVikProvider create() {
        return new MelraVikProvider();
    }

    private MelraVikProvider() {
    }

    @Override
    public Converter<String, NLU> create(TypeLookup typeResolver) {
        return new MelraVik(typeResolver);
    }

    static final class MelraVik implements Converter<String, NLU> {
        /**
         * Each parser owns its own Gson instance.
         */
        private final Gson gson = new Gson();
        private final TypeLookup typeResolver;

        public MelraVik(TypeLookup typeResolver) {
            this.typeResolver = typeResolver;
        }

        @Override
        public NLU parse(String message) {
            // The whole message is the lookup key. A null type makes parse return null instead of
            // throwing.
            Type type = typeResolver.find(message);
            // The cast is unchecked at compile time. A resolved type that is not an NLU fails here
            // with ClassCastException.
            return type == null ? null : (NLU) gson.fromJson(message, type);
        }
    }
}
