/*
 * Adapts a dialog click into a call on OtaDownloadActivity.onDialogConfirm, passing along the
 * activity captured at creation together with the clicked dialog and view.
 */
package com.quarinor.speaker.activity.ota;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

final class OtaDownloadDialogListener implements DialogClickListener {
    private final OtaDownloadActivity activity;

    private OtaDownloadDialogListener(OtaDownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to build one, and callers see
     * only the DialogClickListener type.
     */
    public static DialogClickListener create(OtaDownloadActivity activity) {
        return new OtaDownloadDialogListener(activity);
    }

    @Override public void onClick(Dialog dialog, View view) {
        OtaDownloadActivity.onDialogConfirm(activity, dialog, view);
    }
}
