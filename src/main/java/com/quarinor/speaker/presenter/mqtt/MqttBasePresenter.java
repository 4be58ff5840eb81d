/*
 * Base for presenters that talk to the shared MQTT client. Each instance registers one message
 * listener at construction, filters incoming topics through isTopicAccepted and hands accepted
 * ones to onMessage. Subclasses send through publishTopic, which drops the message with a toast
 * when the phone has no network. They subscribe through subscribe, which records the topic so that
 * release can unsubscribe it. release removes the listener and unsubscribes the recorded topics; a
 * subclass that keeps working afterwards calls registerListener again.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quarinor.speaker.mqtt.MqttClientApi;
import com.quarinor.speaker.mqtt.ReceivedMessage;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public abstract class MqttBasePresenter {
    protected Context context;
    /**
     * Topics subscribed through subscribe; read by unsubscribeAll and release, and by
     * VolumeControlPresenter to tell whether a request is still open.
     */
    protected List<String> subscribedTopics = new ArrayList<>();

    private MqttClientApi.MessageListener messageListener = new MqttClientApi.MessageListener() {
        @Override
        public void onMessageArrived(String topic, MqttMessage message) {
            LogUtil.log("onMessageReciver topic = " + topic + " message = " + message);
            // This filter decides which arrived messages this presenter handles; messages on other
            // topics are only logged.
            if (isTopicAccepted(topic)) {
                onMessage(new ReceivedMessage(topic, message));
            }
        }
    };

    public MqttBasePresenter(Context context) {
        LogUtil.log("MqttBasePresenter");
        this.context = context;
        registerListener();
    }

    protected abstract boolean isTopicAccepted(String topic);

    protected abstract void onMessage(ReceivedMessage message);

    public void release() {
        unregisterListener();
        unsubscribeAll();
        subscribedTopics.clear();
    }

    public void registerListener() {
        MqttClientApi.getInstance().addMessageListener(messageListener);
    }

    public void unregisterListener() {
        MqttClientApi.getInstance().removeMessageListener(messageListener);
    }

    protected void publish(String topic) {
        publishTopic(topic, null);
    }

    protected void publishObject(String topic, Object object) {
        // A null object is sent as an empty string, whereas publish passes a null message.
        String payload = "";
        if (object != null) {
            payload = JSON.toJSONString(object);
        }
        publishTopic(topic, payload);
    }

    protected void publishTopic(String topic, String message) {
        LogUtil.log("publishTopic topic = " + topic + " data = " + message);
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.show("手机网络异常，请检查网络设置");
            return;
        }
        MqttClientApi.getInstance().publish(topic, message);
    }

    protected void subscribe(String topic) {
        // Recorded once even on repeated calls, but the client subscribe is issued every time.
        if (!subscribedTopics.contains(topic)) {
            subscribedTopics.add(topic);
        }

        MqttClientApi.getInstance().subscribe(topic);
    }

    protected void unsubscribe(String topic) {
        if (subscribedTopics.contains(topic)) {
            subscribedTopics.remove(topic);
        }
        MqttClientApi.getInstance().unsubscribe(topic);
    }

    /**
     * The list is not emptied here; release clears it after calling this.
     */
    protected void unsubscribeAll() {
        if (subscribedTopics != null && subscribedTopics.size() > 0) {
            for (String subscribedTopic : subscribedTopics) {
                MqttClientApi.getInstance().unsubscribe(subscribedTopic);
            }
        }
    }
}
