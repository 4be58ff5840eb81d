/*
 * Holds a bind or unbind request body made of a command, device profile, credentials and promise,
 * with setters only.
 */
package com.altemex.lib.usercenter.bean;

import com.altemex.lib.devices.callback.bean.DevicePromise;

/**
 * Body of the bind and unbind requests.
 */
public class UserBindInfo {
    private String command;
    /**
     * Typed as Object, so any profile shape the caller passes is stored and sent as it is.
     */
    private Object deviceProfile;
    /**
     * The name tcl is used as it stands. It holds the nested EffectiveToken below, not the
     * bussinessbean class of the same name.
     */
    private EffectiveToken tcl;
    private DevicePromise promise;

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDeviceProfile(Object deviceProfile) {
        this.deviceProfile = deviceProfile;
    }

    public void setTcl(EffectiveToken tcl) {
        this.tcl = tcl;
    }

    public void setPromise(DevicePromise promise) {
        this.promise = promise;
    }

    /**
     * Unlike the bussinessbean EffectiveToken, which is set through its constructor, this one is
     * filled through setters. Each field stays null if its setter is skipped.
     */
    public static class EffectiveToken {
        private String clientId;
        private String token;

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
