package com.quarinor.speaker.callback;

/**
 * 配置网络监听.
 */

public interface NetworkCallback {
    void show(Object obj);

    void start();

    boolean isConnected();

    void addListener(ConfigNetCallback listener);

    void removeListener(ConfigNetCallback listener);

    /**
     * request takes its own listener for each call, separate from the ones added through
     * addListener.
     */
    void request(String tag, ConfigNetCallback listener);

    void stop();
}
