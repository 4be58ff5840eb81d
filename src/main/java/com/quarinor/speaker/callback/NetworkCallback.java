package com.quarinor.speaker.callback;

/**
 * 配置网络监听.
 */

public interface NetworkCallback {
    void detach(Object obj);

    void cancelRequest();

    boolean isConnected();

    void loadWifiList(ConfigNetCallback listener);

    void loadMoreWifi(ConfigNetCallback listener);

    /**
     * configureWifi takes its own listener for each call, separate from the ones passed to
     * loadWifiList.
     */
    void configureWifi(String configJson, ConfigNetCallback listener);

    void stop();
}
