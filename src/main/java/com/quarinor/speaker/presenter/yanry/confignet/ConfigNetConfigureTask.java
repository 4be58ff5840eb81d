package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.model.common.MainHandler;

/**
 * Worker-thread half of configureWifi(). It sends the stored string to api/configwifi and posts the
 * reply or the error through handler.
 */
final class ConfigNetConfigureTask implements Runnable {
    private final ConfigNetPresenter owner;
    private final String configJson;
    private final MainHandler handler;

    private ConfigNetConfigureTask(ConfigNetPresenter config, String s, MainHandler mainhandler) {
        owner = config;
        configJson = s;
        handler = mainhandler;
    }

    public static Runnable create(ConfigNetPresenter config, String s, MainHandler mainhandler) {
        return new ConfigNetConfigureTask(config, s, mainhandler);
    }

    @Override
    public void run() {
        owner.sendConfig(configJson, handler);
    }
}
