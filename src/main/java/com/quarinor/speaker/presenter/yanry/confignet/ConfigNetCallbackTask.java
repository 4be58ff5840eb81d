package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.callback.ConfigNetCallback;

/**
 * Posted when the list reply is null. It reports a data error to a callback that fetchWifiList
 * has already detached from the presenter.
 */
final class ConfigNetCallbackTask implements Runnable {
    private final ConfigNetCallback callback;

    private ConfigNetCallbackTask(ConfigNetCallback wifiListcallback) {
        callback = wifiListcallback;
    }

    public static Runnable create(ConfigNetCallback wifiListcallback) {
        return new ConfigNetCallbackTask(wifiListcallback);
    }

    @Override
    public void run() {
        callback.onDataError();
    }
}
