package com.quarinor.speaker.presenter.yanry.confignet;

import java.io.IOException;

/**
 * Posted when the list fetch throws. It hands the exception to onListFailure, which finishes the
 * pending callback with onRequestFailed.
 */
final class ConfigNetErrorTask implements Runnable {
    private final ConfigNetPresenter owner;
    private final IOException error;

    private ConfigNetErrorTask(ConfigNetPresenter config, IOException ioexception) {
        owner = config;
        error = ioexception;
    }

    public static Runnable create(ConfigNetPresenter config, IOException ioexception) {
        return new ConfigNetErrorTask(config, ioexception);
    }

    @Override
    public void run() {
        owner.onListFailure(error);
    }
}
