/*
 * Holds the client's presence event with its client info. It has setters only, and eventType stays
 * 0 until it is set.
 */
package com.altemex.lib.push.mqtt.bean;

/**
 * Sent up on connect: the client is online (eventType 1) or offline (2).
 */
public class OnlineMessage {
    private String clientId;
    private int eventType;
    private ClientInfo clientInfo;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
