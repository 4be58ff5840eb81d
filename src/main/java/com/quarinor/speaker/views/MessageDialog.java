/*
 * Wraps a non-cancelable Dialog that shows a message and a confirm button. A static flag is set by
 * show and cleared by dismiss, so other code can check whether such a dialog is up. Pressing
 * confirm first dismisses the dialog, then runs the optional callback.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;

/**
 * A message with one confirm button, e.g. that the session expired. While one is showing,
 * MessageDialog.isShowing() is true for the whole app.
 */
public class MessageDialog {
    /**
     * Static, so one flag serves all instances and holds whatever the last show or dismiss of any
     * of them set.
     */
    private static boolean showing = false;
    private final Dialog dialog;

    public MessageDialog(Context context, String message, final Runnable onConfirm) {
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback already sees isShowing() as false and may
                // open another dialog.
                dismiss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
    }

    public static boolean isShowing() {
        return showing;
    }

    public void show() {
        dialog.show();
        showing = true;
    }

    public void dismiss() {
        showing = false;
        dialog.dismiss();
    }
}
