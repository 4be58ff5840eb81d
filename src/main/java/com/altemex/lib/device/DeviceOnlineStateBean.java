/*
 * Holds a device's tdid and online flag as pushed. Only online has a setter, so a holder can
 * change it in place.
 */
package com.altemex.lib.device;

/**
 * A device's online state as the message centre pushes it.
 */
public class DeviceOnlineStateBean {
    private String tdid;
    private boolean online;

    public String getTdid() {
        return tdid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
