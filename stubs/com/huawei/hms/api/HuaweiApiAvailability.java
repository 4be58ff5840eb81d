// Stand-in for the phone vendor's push service SDK (HMS push), which is not served: a plain
// in-process replacement with the members the SDK's HwPushClient calls, so the code runs.
package com.huawei.hms.api;

import android.app.Activity;

/**
 * The stand-in's service is always present and current, so no error can be resolved by the user.
 */
public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability instance = new HuaweiApiAvailability();

    public interface OnUpdateListener {
        void onUpdateFailed(ConnectionResult result);
    }

    public static HuaweiApiAvailability getInstance() {
        return instance;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode, OnUpdateListener listener) {
        // Reports failure at once, unlike the real service, which shows the user a dialog to
        // update.
        listener.onUpdateFailed(new ConnectionResult(errorCode));
    }
}
