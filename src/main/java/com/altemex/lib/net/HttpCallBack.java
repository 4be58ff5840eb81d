/*
 * Receives the two outcomes of a business request.
 */
package com.altemex.lib.net;

import com.altemex.lib.usercenter.bussinessbean.BsResponse;

/**
 * Result of a business request: onSuccess for an HTTP 200 with a readable envelope (its status
 * still has to be checked), onFail with the HTTP status or a ResultCode.NET_* code.
 */
public interface HttpCallBack {
    void onSuccess(BsResponse bsResponse);

    /**
     * code holds either an HTTP status or a ResultCode.NET_* value, so callers check which range
     * it falls in.
     */
    void onFail(int code, String message);
}
