/*
 * A message dialog with one or two buttons, built from the dialog_confirm layout. The public
 * constructors resolve their texts and pass them to one private constructor, which fills the views
 * and binds each button. A null left text means the one-button form: the left button and the
 * divider are hidden, and the single text is shown on the right.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.DialogClickListener;

/**
 * A message with one button, or with a left and a right button. A button with a listener hands the
 * dialog to it and leaves closing to the listener; a button without one just closes the dialog.
 * The dialog starts not cancelable: only its buttons close it unless the caller allows more.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Only looked up here; its text stays as the layout has it.
     */
    protected final TextView tvTitle;

    /**
     * One button.
     */
    public ConfirmDialog(Context context, CharSequence message, CharSequence buttonText,
                         DialogClickListener listener) {
        // The single button is the right one; the left gets null text and is hidden.
        this(context, message, null, null, buttonText, listener);
    }

    public ConfirmDialog(Context context, int messageRes, int buttonTextRes, DialogClickListener listener) {
        this(context, context.getString(messageRes), context.getString(buttonTextRes), listener);
    }

    /**
     * Two buttons: left (usually cancel) and right (usually confirm).
     */
    public ConfirmDialog(Context context, int messageRes, int leftTextRes, DialogClickListener leftListener,
                         int rightTextRes, DialogClickListener rightListener) {
        // All three texts are looked up with the given context before the dialog is built.
        this(context, context.getString(messageRes), context.getString(leftTextRes), leftListener,
                context.getString(rightTextRes), rightListener);
    }

    private ConfirmDialog(Context context, CharSequence message, CharSequence leftText,
                          DialogClickListener leftListener, CharSequence rightText,
                          DialogClickListener rightListener) {
        super(context, R.style.Translucent_NoTitle);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        tvTitle = findViewById(R.id.tv_title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        bindButton((TextView) findViewById(R.id.tv_left), leftText, leftListener);
        bindButton((TextView) findViewById(R.id.tv_right), rightText, rightListener);
        // Hidden only in the one-button form; with two buttons the divider stays visible.
        if (leftText == null) {
            findViewById(R.id.v_button_divider).setVisibility(View.GONE);
        }
    }

    private void bindButton(TextView button, CharSequence text, final DialogClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the dialog itself and must dismiss it when done; otherwise the
                // dialog stays open.
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
