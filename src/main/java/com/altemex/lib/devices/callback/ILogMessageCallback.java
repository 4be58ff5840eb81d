/*
 * Delivers a chat log page: one call with the result, or one call with an error code.
 */
package com.altemex.lib.devices.callback;

import com.altemex.lib.msgcenter.bean.LogMessage;

import java.util.List;

/**
 * A page of the chat log: the messages (null when the page has none or could not be read) and the
 * page count the server gave.
 */
public interface ILogMessageCallback {
    /**
     * pageCount arrives as text, so callers parse it themselves if they need a number.
     */
    void onResult(List<LogMessage> logMessages, String pageCount);

    void onFailed(int errorCode);
}
