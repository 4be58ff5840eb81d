/*
 * Handles the only button of the dialog WifiConnectActivity shows for error codes 4 and 5,
 * forwarding to abortOnRestrict to dismiss the dialog and abort ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectRestrictAbortListener implements DialogClickListener {
    /**
     * No state, so one instance built at class load is reused.
     */
    private static final WifiConnectRestrictAbortListener instance;

    static {
        instance = new WifiConnectRestrictAbortListener();
    }

    private WifiConnectRestrictAbortListener() {
    }

    public static DialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        WifiConnectActivity.abortOnRestrict(dialog, v);
    }
}
