/*
 * Bundles a device's integer state, the library's online-status record and its device info into
 * one value. copy builds a separate snapshot: it returns null for null input and copies the state.
 * It rebuilds the status record from five of its properties and clones the device info, and any
 * null part stays null.
 */
package com.quarinor.speaker.device;

import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.altemex.lib.msgcenter.bean.DeviceStatus;

public class UniDeviceStatus {

    /**
     * Holds 1 until setDeviceState is called.
     */
    private int deviceState = 1;

    private DeviceStatus deviceStatus = null;

    private PhiDeviceInfo phiDeviceInfo = null;

    /**
     * The status record in the result is a new DeviceStatus, so later setter calls on the source's
     * record do not change the copy's record; how far the device info is separated depends on
     * PhiDeviceInfo.clone.
     */
    public static UniDeviceStatus copy(UniDeviceStatus uniDeviceStatus) {
        UniDeviceStatus newUniDeviceStatus = null;
        if (uniDeviceStatus != null) {
            newUniDeviceStatus = new UniDeviceStatus();
            newUniDeviceStatus.setDeviceState(uniDeviceStatus.getDeviceState());
            if (uniDeviceStatus.getDeviceStatus() == null) {
                newUniDeviceStatus.setDeviceStatus(null);
            } else {
                DeviceStatus newDeviceStatus = new DeviceStatus();
                DeviceStatus deviceStatus = uniDeviceStatus.getDeviceStatus();
                newDeviceStatus.setDeviceId(deviceStatus.getDeviceId());
                newDeviceStatus.setLastOnlineTime(deviceStatus.getLastOnlineTime());
                newDeviceStatus.setOnline(deviceStatus.getOnline());
                newDeviceStatus.setTdid(deviceStatus.getTdid());
                newDeviceStatus.setUdid(deviceStatus.getUdid());
                newUniDeviceStatus.setDeviceStatus(newDeviceStatus);
            }
            if (uniDeviceStatus.getPhiDeviceInfo() == null) {
                newUniDeviceStatus.setPhiDeviceInfo(null);
            } else {
                newUniDeviceStatus.setPhiDeviceInfo(uniDeviceStatus.getPhiDeviceInfo().clone());
            }
        }
        return newUniDeviceStatus;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Setters store the given reference as is, null included, so two instances given the same
     * object see each other's changes to it.
     */
    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public PhiDeviceInfo getPhiDeviceInfo() {
        return phiDeviceInfo;
    }

    public void setPhiDeviceInfo(PhiDeviceInfo phiDeviceInfo) {
        this.phiDeviceInfo = phiDeviceInfo;
    }

    @Override
    public String toString() {
        // The labels use m-prefixed names that differ from the actual field names.
        return "UniDeviceStatus{" +
                "mDeviceState=" + deviceState +
                ", mDeviceStatus=" + deviceStatus +
                ", mPhiDeviceInfo=" + phiDeviceInfo +
                '}';
    }
}
