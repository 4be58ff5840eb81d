/*
 * Posted 30 s after each list request; onListTimeout fails the pending callback, and does nothing
 * once a reply or error has cleared it.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class ConfigNetTimeoutTask implements Runnable {
    private final ConfigNetPresenter owner;

    private ConfigNetTimeoutTask(ConfigNetPresenter config) {
        owner = config;
    }

    public static Runnable create(ConfigNetPresenter config) {
        return new ConfigNetTimeoutTask(config);
    }

    @Override
    public void run() {
        owner.onListTimeout();
    }
}
