// Stand-in for the phone vendor's push service SDK (HMS push), which is not served: a plain
// in-process replacement with the members the SDK's HwPushClient calls, so the code runs.
package com.huawei.hms.support.api.client;

/**
 * A result that is already there; the callback gets it at once.
 */
public class PendingResult<T> {
    private final T result;

    public PendingResult(T result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<T> callback) {
        callback.onResult(result);
    }
}
