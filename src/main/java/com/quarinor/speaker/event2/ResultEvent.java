package com.quarinor.speaker.event2;

/**
 * Has no setters, so success and message are fixed at construction. message may be null.
 */
public class ResultEvent {
    private boolean success;
    private String message;

    public ResultEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
