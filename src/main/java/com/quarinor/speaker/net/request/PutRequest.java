/*
 * Builds a PUT whose form body is made by PostRequest.form from the parameters, sent to the url as
 * given.
 */
package com.quarinor.speaker.net.request;

import okhttp3.Request;

/**
 * PUT with its parameters as a form body.
 */
public class PutRequest extends BaseRequest {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build() {
        return new Request.Builder().url(url).put(PostRequest.form(params));
    }
}
