/*
 * Shows the same loading dialog layout as the timed variant, but with no auto-dismiss. Its show
 * and dismiss do nothing when the context is an Activity that is finishing or destroyed; any other
 * context passes straight through to the Dialog methods. Every public show path ends in that
 * checked show.
 */
package com.quarinor.speaker.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.quarinor.speaker.R;
import com.quarinor.speaker.util.DensityUtil;

public class LoadingNormalDialog extends Dialog {
    private LoadingView loadingView;
    private Context context;


    public LoadingNormalDialog(Context context) {
        // A null literal resolves to the String constructor, so the hint starts hidden.
        this(context, null);
    }

    public LoadingNormalDialog(Context context, String content) {
        super(context, R.style.DialogStyle);
        this.context = context;
        initDialog(content);
    }

    public LoadingNormalDialog(Context context, int hintContentId) {
        super(context, R.style.DialogStyle);
        this.context = context;
        String hintContent = "";
        // A resource id of 0 selects the default loading text.
        if (hintContentId == 0) {
            hintContent = context.getString(R.string.loading_text);
        } else {
            hintContent = context.getString(hintContentId);
        }
        initDialog(hintContent);
    }

    private void initDialog(String content) {
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        loadingView = findViewById(R.id.lv_loading);
        loadingView.setIconSize(DensityUtil.dp2px(getContext(), 65), DensityUtil.dp2px(getContext(), 36));
        if (!TextUtils.isEmpty(content)) {
            loadingView.setLoadingHintVisibility(View.VISIBLE);
            loadingView.setLoadingHint(content);
        } else {
            loadingView.setLoadingHintVisibility(View.GONE);
        }
    }

    public void showWithHint(String content) {
        if (!TextUtils.isEmpty(content)) {
            loadingView.setLoadingHintVisibility(View.VISIBLE);
            loadingView.setLoadingHint(content);
        } else {
            loadingView.setLoadingHintVisibility(View.GONE);
        }
        // show() is called so the Activity-state check applies on this path too.
        show();
    }

    /**
     * Resolves the resource id, then shows through showWithHint, which applies the Activity-state
     * check.
     */
    public void showWithHintRes(int resId) {
        String hintContent = "";
        if (resId == 0) {
            hintContent = context.getString(R.string.loading_text);
        } else {
            hintContent = context.getString(resId);
        }
        showWithHint(hintContent);
        show();
    }

    @Override
    public void show() {
        // For an Activity context the call goes ahead only when the Activity is neither destroyed
        // nor finishing; once finish() has been called, isFinishing is true and the dialog stays
        // hidden.
        if(!(context instanceof Activity) || !(((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            super.show();
    }

    @Override
    public void dismiss() {
        // The same check applies to dismissal, so dismissing after the Activity has started
        // finishing does nothing here.
        if(!(context instanceof Activity) || !(((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
            super.dismiss();
    }
}
