/*
 * Retry button of the first server-error dialog in WifiConnectActivity; it calls retryConnect,
 * which dismisses the dialog and repeats the connection check before configuring Wi-Fi again.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectRetryListener implements DialogClickListener {
    private final WifiConnectActivity activity;

    private WifiConnectRetryListener(WifiConnectActivity activity) {
        this.activity = activity;
    }

    public static DialogClickListener create(WifiConnectActivity activity) {
        return new WifiConnectRetryListener(activity);
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        this.activity.retryConnect(dialog, v);
    }
}
