/*
 * Holds the udid and the candidate wake words sent with the score request.
 */
package com.altemex.lib.device;

import java.util.List;

/**
 * Parameter of the wake word score request.
 */
public class WakeupWordParam {
    private String udid;
    private List<String> wakeups;

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setWakeups(List<String> wakeups) {
        this.wakeups = wakeups;
    }
}
