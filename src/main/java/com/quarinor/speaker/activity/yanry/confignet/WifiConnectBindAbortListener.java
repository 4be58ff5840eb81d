/*
 * Click handler for the dialog WifiConnectActivity shows when a found device lacks its ids; it
 * calls abortOnDeviceError, which dismisses the dialog and aborts ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectBindAbortListener implements DialogClickListener {
    /**
     * Stateless, so one shared instance serves every dialog.
     */
    private static final WifiConnectBindAbortListener instance;

    static {
        instance = new WifiConnectBindAbortListener();
    }

    private WifiConnectBindAbortListener() {
    }

    public static DialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        WifiConnectActivity.abortOnDeviceError(dialog, v);
    }
}
