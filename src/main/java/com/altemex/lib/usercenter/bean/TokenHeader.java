/*
 * Token request header built on BaseHeader: each setter puts its token under its name in params
 * and the value in list. Null is stored as given, so callers should pass non-null tokens before
 * generateSignature sorts list.
 */
package com.altemex.lib.usercenter.bean;

import java.util.Map;

public class TokenHeader extends BaseHeader {

    private String flushToken;

    private String accessToken;


    public TokenHeader() {
    }

    public void setFlushToken(String flushToken) {
        params.put("flushToken", flushToken);
        list.add(flushToken);
        this.flushToken = flushToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        params.put("accessToken", accessToken);
        list.add(accessToken);
    }


    @Override
    public String generateSignature() {
        return buildSignature(list);
    }

    @Override
    public Map<String, Object> formateParam() {
        return params;
    }
}
