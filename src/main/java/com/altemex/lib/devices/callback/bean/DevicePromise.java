/*
 * Holds the service type sent with a bind; it stays null until set.
 */
package com.altemex.lib.devices.callback.bean;

/**
 * The service a bind is for.
 */
public class DevicePromise {
    private String serviceType;

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
