/*
 * Holds one string set at construction and returned unchanged by getValue.
 */
package com.quarinor.speaker.event;

/**
 * 密码通知的Event
 */

public class PasswordEvent {
    private String value;

    public PasswordEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
