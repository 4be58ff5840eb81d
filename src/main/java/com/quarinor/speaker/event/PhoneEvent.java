/*
 * Holds one string set at construction and returned by getValue.
 */
package com.quarinor.speaker.event;

/**
 * 保存手机号后的消息event
 */

public class PhoneEvent {
    private String value;

    public PhoneEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
