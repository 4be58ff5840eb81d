/*
 * Names the device of a bind or unbind request by its udid.
 */
package com.altemex.lib.bind;

/**
 * The device named in a bind or unbind request.
 */
public class BaseDeviceProfileInfo {
    private String udid;

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
