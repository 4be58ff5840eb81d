/*
 * Holds a raw api/getwifilist reply and the callback that fetchWifiList detached, so parsing and
 * delivery happen in the posted task rather than on the worker thread.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.ConfigNetCallback;

/**
 * Parses a fetched list page, the raw JSON reply, into the callback.
 */
final class ConfigNetResultTask implements Runnable {
    private final String reply;
    private final ConfigNetCallback callback;

    private ConfigNetResultTask(String s, ConfigNetCallback config) {
        reply = s;
        callback = config;
    }

    public static Runnable create(String s, ConfigNetCallback config) {
        return new ConfigNetResultTask(s, config);
    }

    @Override
    public void run() {
        ConfigNetPresenter.parseWifiListPage(reply, callback);
    }
}
