/*
 * Forwards a dialog click to OtaUpgradeActivity.onDialogConfirm, passing the activity captured at
 * creation so that its private dismissAndExit runs.
 */
package com.quarinor.speaker.activity.ota;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class OtaUpgradeDialogListener implements DialogClickListener {
    private final OtaUpgradeActivity activity;

    private OtaUpgradeDialogListener(OtaUpgradeActivity activity) {
        this.activity = activity;
    }

    /**
     * The only way to build an instance, because the constructor is private; callers see only the
     * DialogClickListener type.
     */
    public static DialogClickListener create(OtaUpgradeActivity activity) {
        return new OtaUpgradeDialogListener(activity);
    }

    @Override public void onClick(Dialog dialog, View view) {
        OtaUpgradeActivity.onDialogConfirm(activity, dialog, view);
    }
}
