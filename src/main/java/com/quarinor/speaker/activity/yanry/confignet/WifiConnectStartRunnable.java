/*
 * The Runnable that WifiConnectActivity passes to NetConfigHelper.ensureConnected; running it
 * calls connectWifi, which starts the countdown and sends the Wi-Fi JSON.
 */
package com.quarinor.speaker.activity.yanry.confignet;

final class WifiConnectStartRunnable implements Runnable {
    private final WifiConnectActivity activity;

    private WifiConnectStartRunnable(WifiConnectActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(WifiConnectActivity activity) {
        return new WifiConnectStartRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.connectWifi();
    }
}
