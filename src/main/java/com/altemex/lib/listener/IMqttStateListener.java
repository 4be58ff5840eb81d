/*
 * Receives the three channel events that DataChannelManager passes to every registered listener.
 */
package com.altemex.lib.listener;

/**
 * State of the message centre's MQTT connection, told on the main thread.
 */
public interface IMqttStateListener {
    void onMqttConnect();

    void onMqttConnectFailed();

    void onMqttDisConnected();
}
