/*
 * Adds showDialog, which takes an int flag and a listener called when the dialog is dismissed.
 */
package com.quarinor.speaker.presenter.view;

import android.content.DialogInterface;

public interface DialogProgressView extends ProgressView {

    void showDialog(int flag, DialogInterface.OnDismissListener dismissListener);

}
