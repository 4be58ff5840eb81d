/*
 * Adapts a RefreshLayout into a Runnable that, when run, passes that layout to
 * SpeakerWifiListActivity.stopRefresh; create is the only way to build one.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import com.quarinor.speaker.views.refresh.RefreshLayout;

final class RefreshLayoutRunnable implements Runnable {
    private final RefreshLayout layout;

    private RefreshLayoutRunnable(RefreshLayout layout) {
        this.layout = layout;
    }

    public static Runnable create(RefreshLayout layout) {
        return new RefreshLayoutRunnable(layout);
    }

    @Override
    public void run() {
        SpeakerWifiListActivity.stopRefresh(this.layout);
    }
}
