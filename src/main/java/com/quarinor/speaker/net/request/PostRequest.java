/*
 * Builds a POST with the parameters as a URL-encoded form body. form is shared with PutRequest,
 * and the url is used as given, with no query parameters added.
 */
package com.quarinor.speaker.net.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * POST with its parameters as a form body.
 */
public class PostRequest extends BaseRequest {
    public PostRequest(String url) {
        super(url);
    }

    /**
     * Form fields keep the parameters' insertion order.
     */
    static FormBody form(Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A form field cannot be null; a missing value is sent empty.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return body.build();
    }

    @Override
    protected Request.Builder build() {
        return new Request.Builder().url(url).post(form(params));
    }
}
