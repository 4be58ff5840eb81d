package com.quarinor.speaker.presenter.yanry.confignet;

/**
 * Carries the api/configwifi reply, possibly null, back to onConfigResult. ssid holds that reply,
 * not a network name.
 */
final class ConfigNetWifiResultTask implements Runnable {
    private final ConfigNetPresenter owner;
    private final String ssid;

    private ConfigNetWifiResultTask(ConfigNetPresenter config, String s) {
        owner = config;
        ssid = s;
    }

    public static Runnable create(ConfigNetPresenter config, String s) {
        return new ConfigNetWifiResultTask(config, s);
    }

    @Override
    public void run() {
        owner.onConfigResult(ssid);
    }
}
