/*
 * A one-button dialog built from string resource ids. A click hands the dialog and the clicked
 * view to the listener.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.DialogClickListener;

/**
 * A tip with one button; the listener decides what the button does (and dismisses the dialog).
 */
public class TipDialog extends Dialog {

    public TipDialog(Context context, int messageRes, int buttonRes, final DialogClickListener listener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_tip);
        ((TextView) findViewById(R.id.tv_message)).setText(messageRes);
        TextView button = findViewById(R.id.tv_confirm);
        button.setText(buttonRes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open unless the listener dismisses it; with no listener, the
                // button simply closes it.
                if (listener != null) {
                    listener.onClick(TipDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
