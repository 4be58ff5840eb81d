/*
 * Provides one shared click listener that cancels the current network set-up by handing the
 * clicked view to NetConfigHelper.abortConfig.
 */
package com.quarinor.speaker.helpers;

import android.view.View;

/**
 * 处理点击取消配网事件。
 */
final class AbortClickListener implements View.OnClickListener {

    private static final AbortClickListener INSTANCE = new AbortClickListener();

    private AbortClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(final View view) {
        NetConfigHelper.abortConfig(view);
    }
}
