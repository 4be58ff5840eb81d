/*
 * Holds the type, version and optional actionId of an outgoing message's header.
 */
package com.altemex.lib.msgcenter.service;

/**
 * Header of a message the app sends up the message centre: its type and the app version, and for
 * a report that waits for an answer, the id the answer will carry.
 */
public class MessageHeader {
    private String type;
    private String version;
    /**
     * Null unless setActionId is called. DataChannelManager sets it only for a report that waits
     * for an answer.
     */
    private String actionId;

    public MessageHeader(String type, String version) {
        this.type = type;
        this.version = version;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
