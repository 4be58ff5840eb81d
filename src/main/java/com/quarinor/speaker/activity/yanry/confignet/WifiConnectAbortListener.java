/*
 * Click handler for the final server-error dialog in WifiConnectActivity; it forwards to
 * abortOnDismiss, which dismisses the dialog and aborts the shared ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectAbortListener implements DialogClickListener {
    /**
     * Holds no state, so one instance built eagerly is reused by every dialog.
     */
    private static final WifiConnectAbortListener instance;

    static {
        instance = new WifiConnectAbortListener();
    }

    private WifiConnectAbortListener() {
    }

    public static DialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        WifiConnectActivity.abortOnDismiss(dialog, v);
    }
}
