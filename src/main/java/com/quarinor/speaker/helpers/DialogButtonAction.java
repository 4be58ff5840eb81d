/*
 * A stateless DialogClickListener. Because it keeps no state, one shared instance from getInstance
 * serves every dialog it is attached to.
 */
package com.quarinor.speaker.helpers;

import android.app.Dialog;
import android.view.View;

import com.quarinor.speaker.callback2.DialogClickListener;

/**
 * 对话框按钮点击时交给 {@link NetConfigHelper#dismissDialog(Dialog, View)} 处理
 */
final class DialogButtonAction implements DialogClickListener {

    private static final DialogButtonAction INSTANCE = new DialogButtonAction();

    private DialogButtonAction() {
    }

    public static DialogClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final Dialog dialog, final View view) {
        NetConfigHelper.dismissDialog(dialog, view);
    }
}
