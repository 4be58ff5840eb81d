// Stand-in for the phone vendor's push service SDK (HMS push), which is not served: a plain
// in-process replacement with the members the SDK's HwPushClient calls, so the code runs.
package com.huawei.hms.api;

public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
