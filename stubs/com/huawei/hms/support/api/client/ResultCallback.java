// Stand-in for the phone vendor's push service SDK (HMS push), which is not served: a plain
// in-process replacement with the members the SDK's HwPushClient calls, so the code runs.
package com.huawei.hms.support.api.client;

public interface ResultCallback<T> {
    void onResult(T result);
}
