/*
 * Forwards a timeout-dialog click to OtaMonitorUpgradeActivity.onDialogConfirm with the activity
 * captured at creation, which then dismisses the dialog and finishes the screen.
 */
package com.quarinor.speaker.activity.ota.monitor;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class OtaMonitorDialogListener implements DialogClickListener {
    private final OtaMonitorUpgradeActivity activity;

    private OtaMonitorDialogListener(OtaMonitorUpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * The only way to build an instance, because the constructor is private; it returns the
     * interface type.
     */
    public static DialogClickListener create(OtaMonitorUpgradeActivity activity) {
        return new OtaMonitorDialogListener(activity);
    }

    @Override public void onClick(Dialog dialog, View view) {
        OtaMonitorUpgradeActivity.onDialogConfirm(activity, dialog, view);
    }
}
