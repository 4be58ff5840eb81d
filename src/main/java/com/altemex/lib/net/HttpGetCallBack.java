/*
 * Receives a request's raw string body, or a failure code and message.
 */
package com.altemex.lib.net;

public interface HttpGetCallBack {
    public void onSuccess(String response);

    public void onFail(int code, String message);

}
