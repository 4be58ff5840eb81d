/*
 * Holds the client identity fields carried inside OnlineMessage and has only setters. Fields that
 * are never set keep Java defaults: passportId and subsystemId stay 0, and the strings stay null.
 */
package com.altemex.lib.push.mqtt.bean;

/**
 * The app client announced in the online message.
 */
public class ClientInfo {
    private String udid;
    private String appKey;
    private long passportId;
    private int subsystemId;
    private String extras;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPassportId(long passportId) {
        this.passportId = passportId;
    }

    public void setSubsystemId(int subsystemId) {
        this.subsystemId = subsystemId;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
