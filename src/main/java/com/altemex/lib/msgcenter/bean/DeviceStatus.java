/*
 * Holds one device's online state from the online state request: its identifiers, the online flag
 * and the last online time. Every field has a getter and a setter, so a holder can build or patch
 * one itself.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * A device's online state as the online state request answers it.
 */
public class DeviceStatus {
    private String udid;
    private String tdid;
    private String deviceId;
    private boolean online;
    /**
     * Kept as text exactly as the answer gives it; nothing here parses it.
     */
    private String lastOnlineTime;

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getTdid() {
        return tdid;
    }

    public void setTdid(String tdid) {
        this.tdid = tdid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Named getOnline rather than isOnline, unlike DeviceOnlineStateBean, so callers use this
     * exact name.
     */
    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(String lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }
}
