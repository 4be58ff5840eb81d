/*
 * Holds a token and message text and has setters only. Both stay null until they are set.
 */
package com.altemex.lib.push.mqtt.bean;

/**
 * A message the app publishes: its token and the message text.
 */
public class ReportMessage {
    private String token;
    private String msg;

    public void setToken(String token) {
        this.token = token;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
