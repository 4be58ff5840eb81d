/*
 * Holds a version string set at construction. toString quotes it, so a version of "2" prints
 * OtaSuccessEvent{version='2'}.
 */
package com.quarinor.speaker.event;

/**
 * OTA升级成功后的事件
 */

public class OtaSuccessEvent {

    private String version;

    public OtaSuccessEvent(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "OtaSuccessEvent{"
                + "version='" + version + '\''
                + '}';
    }
}
