package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.model.common.MainHandler;

/**
 * Worker-thread half of a list request. requestBody is the body sent to api/getwifilist, and
 * handler carries the result back.
 */
final class ConfigNetRequestTask implements Runnable {
    private final ConfigNetPresenter owner;
    private final String requestBody;
    private final MainHandler handler;

    private ConfigNetRequestTask(ConfigNetPresenter config, String s, MainHandler mainhandler) {
        owner = config;
        requestBody = s;
        handler = mainhandler;
    }

    public static Runnable create(ConfigNetPresenter config, String s, MainHandler mainhandler) {
        return new ConfigNetRequestTask(config, s, mainhandler);
    }

    @Override
    public void run() {
        owner.fetchWifiList(requestBody, handler);
    }
}
