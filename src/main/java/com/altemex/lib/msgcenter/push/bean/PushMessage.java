/*
 * Holds a push message for display: an id, a tip, a type, a list of items and a send time. It is
 * filled through setters and has no getters.
 */
package com.altemex.lib.msgcenter.push.bean;

import java.util.List;

/**
 * A message shown to the user from a cloud push (recipes, navigation).
 */
public class PushMessage<T> {
    private String id;
    private String messageTip;
    private String messageType;
    /**
     * Items of type T, for example CookBook or PoiServerBean, depending on the message type.
     */
    private List<T> info;
    private String sendTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageTip(String messageTip) {
        this.messageTip = messageTip;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
