/*
 * Button handler for the connect-error dialog shown once try-again has already been used; it calls
 * abortOnTryAgain to dismiss the dialog and abort ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectTryAgainAbortListener implements DialogClickListener {
    /**
     * Keeps no per-dialog state, so one shared instance is enough.
     */
    private static final WifiConnectTryAgainAbortListener instance;

    static {
        instance = new WifiConnectTryAgainAbortListener();
    }

    private WifiConnectTryAgainAbortListener() {
    }

    public static DialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        WifiConnectActivity.abortOnTryAgain(dialog, v);
    }
}
