/*
 * Wraps a single VolumeControlInfo under the name config, which stays null until setConfig is
 * called.
 */
package com.quarinor.speaker.bean.mqtt.shadow;

/**
 * @ClassName: VolumeControlState
 */
public class VolumeControlState {
    private VolumeControlInfo config;

    public VolumeControlInfo getConfig() {
        return config;
    }

    public void setConfig(VolumeControlInfo config) {
        this.config = config;
    }
}
