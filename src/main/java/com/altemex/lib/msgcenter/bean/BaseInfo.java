/*
 * Holds the udid sent as the parameter of device-bound requests.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * Parameter of the device-bound business requests: the device's udid.
 */
public class BaseInfo {
    private String udid;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * Prints the udid in quotes, for example BaseInfo{udid='abc'}, and prints null when it is
     * unset.
     */
    @Override
    public String toString() {
        return "BaseInfo{udid='" + udid + "'}";
    }
}
