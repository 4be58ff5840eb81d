/*
 * Click callback that receives both the Dialog and the View that was clicked.
 */
package com.quarinor.speaker.callback2;

import android.app.Dialog;
import android.view.View;

/**
 * @ClassName: DialogClickListener
 */
public interface DialogClickListener {
    void onClick(Dialog dialog,View view);
}
