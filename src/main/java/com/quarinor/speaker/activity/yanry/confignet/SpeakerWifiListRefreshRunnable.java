/*
 * Holds a SpeakerWifiListActivity and asks it to loadMore each time run is called; the private
 * constructor leaves create as the only factory.
 */
package com.quarinor.speaker.activity.yanry.confignet;

final class SpeakerWifiListRefreshRunnable implements Runnable {
    private final SpeakerWifiListActivity activity;

    private SpeakerWifiListRefreshRunnable(SpeakerWifiListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SpeakerWifiListActivity activity) {
        return new SpeakerWifiListRefreshRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.loadMore();
    }
}
