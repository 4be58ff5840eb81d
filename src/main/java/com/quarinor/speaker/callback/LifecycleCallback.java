package com.quarinor.speaker.callback;

public interface LifecycleCallback {
    /**
     * Connecting, connect failure and connection are reported through three separate methods.
     */
    void onConnecting();

    void onConnectFailed();

    void onConnected();
}
