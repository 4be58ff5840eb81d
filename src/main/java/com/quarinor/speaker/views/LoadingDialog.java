/*
 * Shows a modal, non-cancellable loading dialog: a LoadingView in a transparent, untitled window.
 * Its hint text can be set at construction or on each show. The delayed show methods post
 * dismissRunnable to a Handler so the dialog closes itself after the given time. dismiss always
 * removes that callback, so an earlier timer cannot close a later showing. Any exception from the
 * timed dismissal is printed, not propagated.
 */
package com.quarinor.speaker.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.quarinor.speaker.R;
import com.quarinor.speaker.util.DensityUtil;

public class LoadingDialog extends Dialog {
    /**
     * Created on the constructing thread, so it posts to that thread's Looper and the timed
     * dismissal runs there.
     */
    Handler handler = new Handler();
    /**
     * Ten seconds in milliseconds, for callers to pass as the delay.
     */
    public static long DEFAULT_DURATION = 10 * 1000;
    private LoadingView loadingView;
    private Context context;
    private Runnable dismissRunnable;

    public LoadingDialog(Context context) {
        // A null literal matches only the String constructor, so this dialog starts with its hint
        // hidden.
        this(context, null);
    }

    public LoadingDialog(Context context, int hintContentId) {
        super(context, R.style.DialogStyle);
        // Created once per dialog so the same Runnable instance is posted and later removed;
        // removeCallbacks matches by identity.
        dismissRunnable = this::dismissIfShowing;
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

    public LoadingDialog(Context context, String content) {
        super(context, R.style.DialogStyle);
        dismissRunnable = this::dismissIfShowing;
        this.context = context;
        initDialog(content);
    }

    private void initDialog(String content) {
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request must come before setContentView; the transparent background lets
        // the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        loadingView = findViewById(R.id.lv_loading);
        loadingView.setIconSize(DensityUtil.dp2px(getContext(), 65), DensityUtil.dp2px(getContext(), 36));
        // Empty or null content hides the hint view instead of showing a blank line.
        if (!TextUtils.isEmpty(content)) {
            loadingView.setLoadingHintVisibility(View.VISIBLE);
            loadingView.setLoadingHint(content);
        } else {
            loadingView.setLoadingHintVisibility(View.GONE);
        }
    }

    public void showDelayed(String content, long delayed) {
        if (!TextUtils.isEmpty(content)) {
            loadingView.setLoadingHintVisibility(View.VISIBLE);
            loadingView.setLoadingHint(content);
        } else {
            loadingView.setLoadingHintVisibility(View.GONE);
        }
        // The timer is posted before the dialog shows. A repeated call posts another copy, and the
        // first dismiss removes all pending copies.
        handler.postDelayed(dismissRunnable, delayed);
        super.show();
    }

    /**
     * Resolves the resource id the same way as the int constructor, then shows with a timeout.
     */
    public void showResDelayed(int resId, long delayed) {
        String hintContent = "";
        if (resId == 0) {
            hintContent = context.getString(R.string.loading_text);
        } else {
            hintContent = context.getString(resId);
        }
        showDelayed(hintContent, delayed);
        super.show();
    }

    public void showWithHint(String content) {
        if (!TextUtils.isEmpty(content)) {
            loadingView.setLoadingHintVisibility(View.VISIBLE);
            loadingView.setLoadingHint(content);
        } else {
            loadingView.setLoadingHintVisibility(View.GONE);
        }
        super.show();
    }

    final void dismissIfShowing() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Removing the callback first means a manual dismissal also cancels the pending timeout.
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }

}
