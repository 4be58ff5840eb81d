/*
 * Resolves three string resource ids through the context and passes the texts on to
 * ConfirmDialog2, so the title, button and listener rules work as they do there; an unknown id
 * makes getString throw.
 */
package com.quarinor.speaker.views;

import android.content.Context;

import com.quarinor.speaker.callback2.DialogClickListener;

/**
 * {@link ConfirmDialog2} from string resources: title, message and the one button.
 */
public class ConfirmWithTitleDialog extends ConfirmDialog2 {

    public ConfirmWithTitleDialog(Context context, int titleRes, int messageRes, int buttonTextRes,
                                  DialogClickListener listener) {
        super(context, context.getString(titleRes), context.getString(messageRes),
                context.getString(buttonTextRes), listener);
    }
}
