/*
 * Wraps a ConfigNetActivity in a Runnable whose run calls its openWifiConnect, so that call can be
 * handed to code that accepts a plain Runnable.
 */
package com.quarinor.speaker.activity.yanry.confignet;

final class ConfigNetActivityRunnable implements Runnable {
    private final ConfigNetActivity activity;

    private ConfigNetActivityRunnable(ConfigNetActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(ConfigNetActivity activity) {
        return new ConfigNetActivityRunnable(activity);
    }

    @Override
    public void run() {
        this.activity.openWifiConnect();
    }
}
