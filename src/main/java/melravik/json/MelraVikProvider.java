/*
 * Converts a JSON message into an NLU object: the factory wraps a TypeLookup in a MelraVik
 * converter, whose convert parses the text once to read its top-level service field, asks the
 * lookup for a Type, and has Gson deserialize the whole text again into that type.
 */
package melravik.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
        private final Gson gson = new Gson();
        private final TypeLookup typeResolver;

        public MelraVik(TypeLookup typeResolver) {
            this.typeResolver = typeResolver;
        }

        @Override
        public NLU convert(String message) {
            // The service field is the domain key of the lookup. A null type makes convert
            // return null instead of throwing.
            JsonElement service = new JsonParser().parse(message).getAsJsonObject().get("service");
            // A missing service field passes null to find, so the lookup alone decides which type
            // applies.
            Type type = typeResolver.find(service == null ? null : service.getAsString());
            return type == null ? null : (NLU) gson.fromJson(message, type);
        }
    }
}
