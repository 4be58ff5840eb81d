/*
 * Holds the page's data fields; with no setters, only Gson fills them when JavaBridge parses a
 * message, and a missing field stays null or 0.
 */
package com.quarinor.speaker.jsbridge;

/**
 * The data a page sends with a call to a native handler (the "data" object of the message).
 */
public class JSData {
    private String message;
    private long showTime;
    private String oAuthToken;

    public String getMessage() {
        return message;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getoAuthToken() {
        return oAuthToken;
    }
}
