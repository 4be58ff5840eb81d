/*
 * Reports an outcome as either success or error, each with a code and a message.
 */
package com.quarinor.speaker.callback3;

public interface ResultListener {
    void onSuccess(int code, String msg);

    void onError(int code, String msg);
}
