/*
 * Holds one string set at construction and returned by getValue.
 */
package com.quarinor.speaker.event;

/**
 * 保存邮箱号后的消息event
 */

public class EmailEvent {
    private String value;

    public EmailEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
