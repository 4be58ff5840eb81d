/*
 * arm hands it to enableWifi as the follow-up step; running it starts the speaker access point
 * scan with a 30000 limit.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

final class ConfigNetScheduleTask implements Runnable {
    private final ConfigNetPresenter owner;

    private ConfigNetScheduleTask(ConfigNetPresenter config) {
        owner = config;
    }

    public static Runnable create(ConfigNetPresenter config) {
        return new ConfigNetScheduleTask(config);
    }

    @Override
    public void run() {
        owner.startWifiScan();
    }
}
