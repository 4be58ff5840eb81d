/*
 * Button handler for the second no-network dialog from WifiConnectBindPresenter.onTimeout; it
 * calls abortOnNoNetwork, which dismisses the dialog and aborts the shared ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectNoNetworkAbortListener implements DialogClickListener {
    /**
     * Holds no state, so a single eager instance is shared.
     */
    private static final WifiConnectNoNetworkAbortListener instance;

    static {
        instance = new WifiConnectNoNetworkAbortListener();
    }

    private WifiConnectNoNetworkAbortListener() {
    }

    public static DialogClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        WifiConnectBindPresenter.abortOnNoNetwork(dialog, v);
    }
}
