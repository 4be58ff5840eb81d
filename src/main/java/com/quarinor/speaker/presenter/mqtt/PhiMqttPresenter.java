/*
 * Singleton presenter that follows the selected speaker's common_config shadow over MQTT. A
 * DeviceChangeEvent moves the subscriptions to that device's get/accepted and update/accepted
 * topics and publishes a get request. A reconnect repeats the subscribe and request for the stored
 * deviceId. Messages on those topics are parsed into CommonConfigInfo, saved in ShadowRepository
 * and reposted as ConfigNetEvent. Any failure while handling a message posts an event carrying an
 * error text instead. register() must run before events or connection callbacks reach this object.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quarinor.speaker.R;
import com.quarinor.speaker.events.ConfigNetEvent;
import com.quarinor.speaker.bean.mqtt.shadow.CommonConfigInfo;
import com.quarinor.speaker.bean.mqtt.shadow.CommonConfigState;
import com.quarinor.speaker.bean.mqtt.shadow.ShadowBean;
import com.quarinor.speaker.mqtt.MqttClient;
import com.quarinor.speaker.mqtt.message.MqttMessage;
import com.quarinor.speaker.device.ConnectionUtils;
import com.quarinor.speaker.device.ShadowRepository;
import com.quarinor.speaker.event2.DeviceChangeEvent;
import com.quarinor.speaker.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅音箱 common_config 影子主题的 mqtt presenter
 */
public class PhiMqttPresenter extends MqttBasePresenter implements MqttClient.MqttConnectionListener {

    /**
     * Created lazily by getInstance; the context of the first call is the one kept.
     */
    private static PhiMqttPresenter instance;
    private String updateAcceptedTopic;
    private String getAcceptedTopic;
    /**
     * Device whose topics are currently subscribed; set only by onDeviceChange and cleared when no
     * device remains.
     */
    private String deviceId;

    public PhiMqttPresenter(Context context) {
        super(context);
    }

    public static PhiMqttPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new PhiMqttPresenter(context);
        }
        return instance;
    }

    public void register() {
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
        MqttClient.getInstance()
                .addConnectionListener(this);
    }

    public void unregister() {
        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
        MqttClient.getInstance()
                .removeConnectionListener(this);
    }

    private void requestConfig(String id) {
        String topic = String.format("$phihome/shadow/echo_r1/%s/common_config/get", id);
        publish(topic);
    }

    private void subscribeTopics(String id) {
        // A null id leaves the current subscriptions untouched.
        if (id == null) {
            return;
        }
        // Old topics are dropped before new ones are built, so at most one device's pair is
        // subscribed at a time.
        unsubscribeTopics();
        updateAcceptedTopic = String.format("$phihome/shadow/echo_r1/%s/common_config/update/accepted", id);
        getAcceptedTopic = String.format("$phihome/shadow/echo_r1/%s/common_config/get/accepted", id);
        subscribe(updateAcceptedTopic);
        subscribe(getAcceptedTopic);
    }

    private void unsubscribeTopics() {
        if (updateAcceptedTopic != null) {
            unsubscribe(updateAcceptedTopic);
        }
        if (getAcceptedTopic != null) {
            unsubscribe(getAcceptedTopic);
        }
    }

    @Override
    protected boolean isSubscribedTopic(String topic) {
        // String.equals returns false for a null field, so nothing matches before the first
        // subscription.
        return topic.equals(updateAcceptedTopic) || topic.equals(getAcceptedTopic);
    }

    @Override
    protected void onMessageReceived(MqttMessage message) {
        String message_str = "phi_mqtt:" + message.toString();
        LogUtils.log((Object) message_str);
        // Any exception in parsing, in reading the state or config, or in saving lands in the
        // catch, which posts an error event rather than a config.
        try {
            String payload = message.getPayload()
                    .toString();
            ShadowBean<CommonConfigState> shadow = parseJson(payload, new TypeReference<ShadowBean<CommonConfigState>>() {
            });
            CommonConfigInfo config = shadow.getState().getConfig();
            ConfigNetEvent event = new ConfigNetEvent(config, null);
            // Marks whether this is the reply to requestConfig rather than a pushed update.
            event.setFromGetTopic(message.getTopic()
                    .equals(getAcceptedTopic));
            ShadowRepository.getInstance().getConfigStore().save(ConnectionUtils.getInstance().getDeviceId(), config);
            EventBus.getDefault()
                    .post(event);
        } catch (Exception e) {
            String error = "phi_mqtt_error:" + Log.getStackTraceString(e);
            LogUtils.log((Object) error);
            // The numeric suffix in parentheses is appended to the localized server error text.
            ConfigNetEvent event = new ConfigNetEvent(null, context.getString(R.string.config_net_server_error) + "(" + "305" + ")");
            event.setFromGetTopic(message.getTopic()
                    .equals(getAcceptedTopic));
            EventBus.getDefault()
                    .post(event);
        }
    }

    private <T> T parseJson(String payload, TypeReference<T> reference) {
        return JSON.parseObject(payload, reference);
    }

    @Override
    public void onConnected(boolean reconnect, String path) {
        // Subscriptions are renewed on every connect or reconnect before the current config is
        // requested again.
        subscribeTopics(deviceId);
        requestConfig(deviceId);
    }

    @Override
    public void onError(Throwable error) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(DeviceChangeEvent event) {
        String id = event.getDevice().getDevice_id();
        boolean needUpdate = false;
        // needUpdate is true only for a non-null id that differs from the stored one. Example:
        // stored "A" and event "A" changes nothing; event "B" resubscribes.
        if (id != null && (deviceId == null || !deviceId.equals(id))) {
            needUpdate = true;
        }
        // Losing the device wins over needUpdate: topics are dropped and the id is cleared.
        if (!event.getDevice()
                .hasDevice()) {
            // 取消订阅
            unsubscribeTopics();
            deviceId = null;
        } else if (needUpdate) {
            // 重新订阅
            unsubscribeTopics();
            subscribeTopics(id);
            requestConfig(id);
            // Stored only after subscribing, so the comparison above sees the previous device
            // until this point.
            deviceId = id;
        }
    }
}
