/*
 * Holds one string set at construction and returned unchanged by getValue.
 */
package com.quarinor.speaker.event;

/**
 * 获取到token后的通知Event
 */

public class TokenEvent {
    private String value;

    public TokenEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
