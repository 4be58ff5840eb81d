/*
 * Query-string variant of the token request, built on RequestHeader. Each setter appends
 * "&flushToken=" or "&accessToken=" plus the value to builder and adds the value to list.
 * formateParam therefore returns the pairs in call order, while the signature does not depend on
 * that order.
 */
package com.altemex.lib.usercenter.bean;

public class UserTokenHeader extends RequestHeader {
    private String flushToken;

    private String accessToken;


    public UserTokenHeader() {
    }

    public void setFlushToken(String flushToken) {
        builder.append("&").append("flushToken").append("=").append(flushToken);
        list.add(flushToken);
        this.flushToken = flushToken;
    }

    public void setAccessToken(String accessToken) {
        builder.append("&").append("accessToken").append("=").append(accessToken);
        list.add(accessToken);
        this.accessToken = accessToken;
    }


    @Override
    public String generateSignature() {
        return buildSignature(list);
    }

    @Override
    public String formateParam() {
        return builder.toString();
    }
}
