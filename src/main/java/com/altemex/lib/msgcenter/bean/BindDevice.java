/*
 * Holds the user's bound devices as the answer lists them, each with a udid, a device id and an
 * active flag.
 */
package com.altemex.lib.msgcenter.bean;

import java.util.List;

/**
 * The user's bound devices.
 */
public class BindDevice {
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public static class DevicesBean {
        private String udid;
        private String deviceId;
        private boolean isActive;

        public String getUdid() {
            return udid;
        }

        public String getDeviceId() {
            return deviceId;
        }

        /**
         * The getter is named isIsCollected-style for the field isActive, and is false when the
         * answer leaves the flag out.
         */
        public boolean isIsActive() {
            return isActive;
        }
    }
}
