package melravik.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
        public Mixture convert(String message) {
            // The service of the first NLU entry is the domain key of the lookup; a mixture
            // without NLU entries gets the default type. A null type makes convert return null
            // instead of throwing.
            JsonArray nluList = new JsonParser().parse(message).getAsJsonObject().getAsJsonArray("nluList");
            JsonElement service = nluList == null || nluList.size() == 0 ? null : nluList.get(0).getAsJsonObject().get("service");
            Type type = typeResolver.find(service == null ? null : service.getAsString());
            // The cast is unchecked at compile time. A resolved type that is not a Mixture fails
            // here with ClassCastException.
            return type == null ? null : (Mixture) gson.fromJson(message, type);
        }
    }
}
