/*
 * Mutable holder for push credentials (app key, secret, token, udid) and a user-login flag. Each
 * field has a plain getter and setter with no checks, so unset strings stay null and the flag
 * defaults to false.
 */
package com.altemex.lib.push.bean;

/**
 * 用于APP层传输推送参数
 */

public class PushParam {
    // 推送用
    private String appKey;
    private String appSecret;
    private String token;
    private String udid;
    // 是否用户登录
    private boolean userLogin;

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getToken() {
        return token;
    }

    public String getUdid() {
        return udid;
    }

    public boolean isUserLogin() {
        return userLogin;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUserLogin(boolean userLogin) {
        this.userLogin = userLogin;
    }
}
