/*
 * Holds mutable, process-wide MQTT reconnect settings in static fields: whether to reconnect after
 * a drop, and the wait in milliseconds, which defaults to 5000.
 */
package com.altemex.lib.push.constant;

/**
 * MQTT 相关常量
 */
public class MqttConstant {
    /**
     * Mqtt 掉线后是否自动重连
     */
    private static boolean autoReconnectMqtt = true;
    /**
     * Mqtt 自动重连间隔时间,单位ms
     */
    private static int autoReconnectInterval = 5000;

    public static int getAutoReconnectInterval() {
        return autoReconnectInterval;
    }

    public static boolean isAutoReconnectMqtt() {
        return autoReconnectMqtt;
    }

    /**
     * No range check is made, so zero or negative values are stored as given.
     */
    public static void setAutoReconnectInterval(int currentReconnectInterval) {
        MqttConstant.autoReconnectInterval = currentReconnectInterval;
    }

    public static void setAutoReconnectMqtt(boolean autoReconnectMqtt) {
        MqttConstant.autoReconnectMqtt = autoReconnectMqtt;
    }
}
