/*
 * Passes clicks to the memo detail screen: create wraps a MemoDetailActivity, and every click on a
 * view this listener is attached to calls confirmDelete with that view.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.view.View;

/**
 * 将点击事件转交给备忘录详情页
 */
final class MemoDetailClickListener implements View.OnClickListener {

    private final MemoDetailActivity activity;

    private MemoDetailClickListener(MemoDetailActivity activity) {

        this.activity = activity;
    }

    public static View.OnClickListener create(MemoDetailActivity activity) {

        return new MemoDetailClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.confirmDelete(view);
    }
}
