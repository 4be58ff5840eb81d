/*
 * Holds one string set at construction and returned by getValue.
 */
package com.quarinor.speaker.event;

/**
 * URL事件
 */

public class UrlEvent {
    private String value;

    public UrlEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
