/*
 * A modal progress dialog built from a layout on a transparent window with no title bar. Touches
 * outside it do not close it, so it ends only when code dismisses it or the back key cancels it.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.quarinor.speaker.R;

/**
 * Spinner with a "starting playback" hint, shown while the speaker is asked to play an item. The
 * caller dismisses it when the speaker answers; the back key also closes it.
 */
public class LoadingPlayingDialog extends Dialog {

    public LoadingPlayingDialog(Context context) {
        super(context, R.style.DialogStyle);
        // Must run before setContentView, because requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading_playing);
        setCanceledOnTouchOutside(false);
    }
}
