/*
 * Plain holder of two keys from the same common_config section that CommonConfigInfo reads, each
 * class taking only the keys its screens need; alarm_volume is 0 and ssid null until set.
 */
package com.quarinor.speaker.bean.mqtt.shadow;

/**
 * The speaker's common_config as the volume and settings screens read it: alarm volume and the
 * Wi-Fi it is on.
 */
public class VolumeControlInfo {
    private int alarm_volume;
    private String ssid;

    public int getAlarm_volume() {
        return alarm_volume;
    }

    public void setAlarm_volume(int alarm_volume) {
        this.alarm_volume = alarm_volume;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
