package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.ConfigNetCallback;

/**
 * Parses a fetched list page into the callback. Despite its name, the ssid field holds the raw
 * JSON reply.
 */
final class ConfigNetResultTask implements Runnable {
    private final String ssid;
    private final ConfigNetCallback callback;

    private ConfigNetResultTask(String s, ConfigNetCallback config) {
        ssid = s;
        callback = config;
    }

    public static Runnable create(String s, ConfigNetCallback config) {
        return new ConfigNetResultTask(s, config);
    }

    @Override
    public void run() {
        ConfigNetPresenter.parseWifiListPage(ssid, callback);
    }
}
