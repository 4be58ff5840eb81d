/*
 * Read-only device record. online is a primitive boolean, so a device whose answer omits it reads
 * as offline.
 */
package com.quarinor.speaker.bean;

/**
 * A smart home device the speaker controls, as the cloud lists it.
 */
public class SmartDeviceBean {
    private String id;
    private String name;
    private String type;
    private boolean online;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isOnline() {
        return online;
    }
}
