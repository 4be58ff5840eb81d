/*
 * Holds the udid and appkey sent with the online state request; both stay null until set.
 */
package com.altemex.lib.device;

/**
 * Parameter of the online state request.
 */
public class DeviceOnlineParam {
    private String udid;
    private String appkey;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
