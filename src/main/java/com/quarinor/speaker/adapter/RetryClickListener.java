/*
 * Click listener that forwards each click on an error view to its ErrorAdapter, which passes it on
 * to the adapter's retry listener if one is set.
 */
package com.quarinor.speaker.adapter;

import android.view.View;

/**
 * 错误View 点击事件
 * 监听错误异常View的点击事件
 */

final class RetryClickListener implements View.OnClickListener {

    // 错误ErrorAdapter适配器
    private final ErrorAdapter adapter;

    private RetryClickListener(ErrorAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(ErrorAdapter adapter) {
        return new RetryClickListener(adapter);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        adapter.dispatchRetryClick(v);
    }

}
