/*
 * Try-again button of the first connect-error dialog; it calls tryAgainAndFinish, which records
 * the used attempt on ConfigNetBeen, dismisses the dialog and finishes the activity.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class WifiConnectTryAgainListener implements DialogClickListener {
    private final WifiConnectActivity activity;

    private WifiConnectTryAgainListener(WifiConnectActivity activity) {
        this.activity = activity;
    }

    public static DialogClickListener create(WifiConnectActivity activity) {
        return new WifiConnectTryAgainListener(activity);
    }

    @Override
    public void onClick(Dialog dialog, View v) {
        this.activity.tryAgainAndFinish(dialog, v);
    }
}
