/*
 * Holds the udid, SSID and password sent when a device is told to join a network. It has setters
 * only.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * The network a device is told to join.
 */
public class ModifyWifiInfo {
    private String udid;
    private String ssid;
    private String password;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
