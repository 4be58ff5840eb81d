package com.quarinor.speaker.presenter.yanry.confignet;

import java.io.IOException;

/**
 * Posted when the configuration request throws. onConfigFailure logs the message and finishes the
 * pending callback with onRequestFailed.
 */
final class ConfigNetErrorReportTask implements Runnable {
    private final ConfigNetPresenter owner;
    private final IOException error;

    private ConfigNetErrorReportTask(ConfigNetPresenter config, IOException ioexception) {
        owner = config;
        error = ioexception;
    }

    public static Runnable create(ConfigNetPresenter config, IOException ioexception) {
        return new ConfigNetErrorReportTask(config, ioexception);
    }

    @Override
    public void run() {
        owner.onConfigFailure(error);
    }
}
