/*
 * Packages a call to SpeakerWifiListActivity.retryLoad as a Runnable; create binds the activity
 * once, and every later run repeats the retry on it.
 */
package com.quarinor.speaker.activity.yanry.confignet;

final class SpeakerWifiListRunnable implements Runnable {
    private final SpeakerWifiListActivity activity;

    private SpeakerWifiListRunnable(SpeakerWifiListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SpeakerWifiListActivity activity) {
        return new SpeakerWifiListRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.retryLoad();
    }
}
