/*
 * Builds a POST whose body is the JSON object Gson makes from the json parameters, in insertion
 * order, while addParam values still travel in the query string through GetRequest.withQuery.
 */
package com.quarinor.speaker.net.request;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a JSON object body made of the json parameters; plain parameters go in the query
 * string.
 */
public class JsonRequest extends BaseRequest {
    /**
     * The body string is encoded as UTF-8, the charset named in this type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Values are Objects, so nested maps, lists and beans become JSON structure; with no json
     * parameters the body is {}.
     */
    private final Map<String, Object> jsonParams = new LinkedHashMap<>();

    public JsonRequest(String url) {
        super(url);
    }

    public JsonRequest addJsonParam(String key, Object value) {
        jsonParams.put(key, value);
        return this;
    }

    @Override
    protected Request.Builder build() {
        return new Request.Builder().url(GetRequest.withQuery(url, params))
                .post(RequestBody.create(JSON, new Gson().toJson(jsonParams)));
    }
}
