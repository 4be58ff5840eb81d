/*
 * Adds a title line to the one-button ConfirmDialog: the parent builds the message, the button and
 * the listener first, and the title view is then filled and made visible only when a non-empty
 * title is given.
 */
package com.quarinor.speaker.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

/**
 * A {@link ConfirmDialog} with one button and a title above the message; an empty title is hidden.
 */
public class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, CharSequence title, CharSequence message, CharSequence buttonText,
                          DialogClickListener listener) {
        super(context, message, buttonText, listener);
        // A null or empty title leaves tvTitle exactly as the parent constructor set it up.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }
}
