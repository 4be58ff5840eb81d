package com.quarinor.speaker.presenter.yanry.confignet;

/**
 * Fires 30 s after configureWifi(). It is a no-op once the configuration reply has cleared the callback.
 */
final class ConfigNetConnectTimeoutTask implements Runnable {
    private final ConfigNetPresenter owner;

    private ConfigNetConnectTimeoutTask(ConfigNetPresenter config) {
        owner = config;
    }

    public static Runnable create(ConfigNetPresenter config) {
        return new ConfigNetConnectTimeoutTask(config);
    }

    @Override
    public void run() {
        owner.onConfigTimeout();
    }
}
