/*
 * Event holding a UniDeviceStatus; the constructor keeps the caller's reference instead of calling
 * UniDeviceStatus.copy, so later changes to that object show through getUniDeviceStatus.
 */
package com.quarinor.speaker.event2;

import com.quarinor.speaker.device.UniDeviceStatus;

public class DeviceChangeEvent {
    private UniDeviceStatus uniDeviceStatus;

    public DeviceChangeEvent(UniDeviceStatus uniDeviceStatus) {
        this.uniDeviceStatus = uniDeviceStatus;
    }

    public UniDeviceStatus getUniDeviceStatus() {
        return uniDeviceStatus;
    }

    @Override
    public String toString() {
        return "DeviceChangeEvent{" +
                "uniDeviceStatus=" + uniDeviceStatus +
                '}';
    }
}
