/*
 * Runs ConfigNetPresenter.quit off the caller's thread; stop executes it on the worker pool only
 * while connected to an SSID with the speaker prefix.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class ConfigNetReleaseTask implements Runnable {
    private final ConfigNetPresenter owner;

    private ConfigNetReleaseTask(ConfigNetPresenter confignetpresenter) {
        owner = confignetpresenter;
    }

    public static Runnable create(ConfigNetPresenter confignetpresenter) {
        return new ConfigNetReleaseTask(confignetpresenter);
    }

    @Override
    public void run() {
        owner.quit();
    }
}
