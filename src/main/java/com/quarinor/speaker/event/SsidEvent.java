/*
 * Holds one string set at construction and returned by getValue.
 */
package com.quarinor.speaker.event;

/**
 * ssid的通知Event
 */

public class SsidEvent {
    private String value;

    public SsidEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
