/*
 * Gson turns it into JSON in JavaBridge.callbackSuccess; code and msg are set at construction, the
 * other two only by their setters, and fields still null are left out of the JSON.
 */
package com.quarinor.speaker.jsbridge;

/**
 * The answer a native handler hands back to the page's callback.
 */
public class JavaCallback {
    private int code;
    private String msg;
    private String netType;
    private String accessToken;

    public JavaCallback(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
