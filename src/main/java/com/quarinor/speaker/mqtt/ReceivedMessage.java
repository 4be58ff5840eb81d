/*
 * Immutable record of one incoming MQTT message: the topic, the Paho MqttMessage as received, and
 * the time this record was built. The timestamp has no getter and shows up only in toString.
 */
package com.quarinor.speaker.mqtt;

import java.util.Date;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ReceivedMessage {
    private final String topic;
    private final MqttMessage message;
    private final Date timestamp;

    public ReceivedMessage(String topic, MqttMessage mqttMessage) {
        this.topic = topic;
        this.message = mqttMessage;
        this.timestamp = new Date();
    }

    public String getTopic() {
        return topic;
    }

    public MqttMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ReceivedMessage{" +
                "topic='" + topic + '\'' +
                ", message=" + message +
                ", timestamp=" + timestamp +
                '}';
    }
}
