/*
 * Holds the app and device identity for registration, with setters only. appOsType stays 0 and the
 * strings stay null when they are not set. Gson leaves the null strings out of the JSON body built
 * in MqttMsgHelper.
 */
package com.altemex.lib.push.mqtt.bean;

/**
 * Body of the message centre's register call.
 */
public class RegisterParam {
    private String appKey;
    private String appSecret;
    private String tcDeviceId;
    private String token;
    private String udid;
    private int appOsType;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setTcDeviceId(String tcDeviceId) {
        this.tcDeviceId = tcDeviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setAppOsType(int appOsType) {
        this.appOsType = appOsType;
    }
}
