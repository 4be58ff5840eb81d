/*
 * Holds one string value, set in the constructor and read through getValue.
 */
package com.quarinor.speaker.event;

/**
 * 保存头像后的消息event
 */

public class AvatarEvent {
    private String value;

    public AvatarEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


}
