/*
 * Retry button handler used by both the first timeout dialog and the first bind-failure dialog; it
 * forwards to the presenter's onRetryClicked, which restarts the 30-second countdown, dismisses
 * the dialog and rebinds.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectNoNetworkRetryListener implements DialogClickListener {
    private final WifiConnectBindPresenter presenter;

    private WifiConnectNoNetworkRetryListener(WifiConnectBindPresenter presenter) {
        this.presenter = presenter;
    }

    public static DialogClickListener create(WifiConnectBindPresenter presenter) {
        return new WifiConnectNoNetworkRetryListener(presenter);
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        this.presenter.onRetryClicked(dialog, v);
    }
}
