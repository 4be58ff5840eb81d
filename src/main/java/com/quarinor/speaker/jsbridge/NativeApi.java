/*
 * Each method hands its work straight to one app helper or to the platform and keeps no state of
 * its own.
 */
package com.quarinor.speaker.jsbridge;

import android.widget.Toast;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;

/**
 * What the app offers to its web pages: toasts, the network type and the signed-in user's token.
 */
public class NativeApi {

    public void showToast(String message) {
        ToastUtil.show(message);
    }

    /**
     * Unlike showToast, builds the toast itself with the application context and the long
     * duration.
     */
    public void showLongToast(String message) {
        Toast.makeText(PhApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public String getNetType() {
        return NetworkUtil.getNetworkType();
    }

    /**
     * An empty string, not null, when nobody is signed in, since AccountManager answers "" for a
     * missing key.
     */
    public String getToken() {
        return AccountManager.getInstance().getAccessToken();
    }
}
