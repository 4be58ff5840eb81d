/*
 * Builds a GET whose URL is the base url with each parameter added as a query pair; withQuery is
 * shared with the DELETE and JSON requests.
 */
package com.quarinor.speaker.net.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET with its parameters in the query string.
 */
public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    /**
     * Values are percent-encoded by addQueryParameter, and any query already in url stays in front
     * of the added pairs.
     */
    static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override
    protected Request.Builder build() {
        return new Request.Builder().url(withQuery(url, params)).get();
    }
}
