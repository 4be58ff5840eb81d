/*
 * Holds a topic, its QoS and the listener for its messages as values fixed in the constructor,
 * with getters and no setters.
 */
package com.quarinor.speaker.mqtt.model;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;

/**
 * A topic the app subscribed to, kept to subscribe again after a reconnect.
 */
public class Subscription {
    private final String topic;
    private final int qos;
    private final IMqttMessageListener messageListener;

    public Subscription(String topic, int qos, IMqttMessageListener messageListener) {
        this.topic = topic;
        this.qos = qos;
        this.messageListener = messageListener;
    }

    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }

    public IMqttMessageListener getMessageListener() {
        return messageListener;
    }

    @Override
    public String toString() {
        // The listener is left out of the text, which shows only the topic and QoS.
        return "Subscription{topic='" + topic + "', qos=" + qos + "}";
    }
}
