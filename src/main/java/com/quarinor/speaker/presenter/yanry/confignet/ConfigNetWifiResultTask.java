/*
 * Posted by sendConfig from the worker thread so onConfigResult, which reads and clears the
 * presenter's callback, runs through the main handler.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

/**
 * Carries the api/configwifi reply, possibly null, back to onConfigResult.
 */
final class ConfigNetWifiResultTask implements Runnable {
    private final ConfigNetPresenter owner;
    private final String reply;

    private ConfigNetWifiResultTask(ConfigNetPresenter config, String s) {
        owner = config;
        reply = s;
    }

    public static Runnable create(ConfigNetPresenter config, String s) {
        return new ConfigNetWifiResultTask(config, s);
    }

    @Override
    public void run() {
        owner.onConfigResult(reply);
    }
}
