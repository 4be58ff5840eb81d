/*
 * Handles the OK button of the final bind-failure dialog from WifiConnectBindPresenter, calling
 * abortOnServerError to dismiss the dialog and abort the shared ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectServerErrorAbortListener implements DialogClickListener {
    /**
     * Stateless; a single instance is created eagerly and reused.
     */
    private static final WifiConnectServerErrorAbortListener instance;

    static {
        instance = new WifiConnectServerErrorAbortListener();
    }

    private WifiConnectServerErrorAbortListener() {
    }

    public static DialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        WifiConnectBindPresenter.abortOnServerError(dialog, v);
    }
}
