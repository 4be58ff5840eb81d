/*
 * Holds a result code and a message, both fixed at construction. BindingPhoneActivity closes
 * itself only when the code is 1.
 */
package com.quarinor.speaker.event;

/**
 * 绑定结果的消息Event
 */

public class BindingResultEvent {
    /**
     * 结果码 1为请求成功
     */
    private int code;
    /**
     * 描述
     */
    private String message;

    public BindingResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
