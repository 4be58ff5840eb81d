/*
 * Extends the udid of the base class with the device id, app key, binding phone number and active
 * flag of a bind request.
 */
package com.altemex.lib.bind;

/**
 * The device named in a bind request, with the binding phone.
 */
public class DeviceProfileInfo extends BaseDeviceProfileInfo {
    private String deviceId;
    private String appKey;
    private String phoneNumber;
    /**
     * A primitive, so it is false unless setActive is called.
     */
    private boolean active;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
