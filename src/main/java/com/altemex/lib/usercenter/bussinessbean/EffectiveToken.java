/*
 * Holds a client id and token, set only in the constructor and never changed after. The class has
 * no getters.
 */
package com.altemex.lib.usercenter.bussinessbean;

/**
 * The caller's credentials sent with every business request ("tcl").
 */
public class EffectiveToken {
    private String clientId;
    private String token;

    public EffectiveToken(String clientId, String token) {
        this.clientId = clientId;
        this.token = token;
    }
}
