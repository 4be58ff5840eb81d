/*
 * Holds the text of one message-centre message. It is filled from the JSON reply and has no
 * setter.
 */
package com.altemex.lib.push.mqtt.bean;

/**
 * One message of the message centre, as pushed over MQTT or pulled as unread.
 */
public class ChangeMessage {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
