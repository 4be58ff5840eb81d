/*
 * Builds a DELETE request with no body, whose parameters are appended to the URL through
 * GetRequest.withQuery.
 */
package com.quarinor.speaker.net.request;

import okhttp3.Request;

/**
 * DELETE with its parameters in the query string.
 */
public class DeleteRequest extends BaseRequest {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build() {
        return new Request.Builder().url(GetRequest.withQuery(url, params)).delete();
    }
}
