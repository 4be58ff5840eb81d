/*
 * Reads and changes a device's alarm volume over MQTT, one request at a time. getVolume publishes
 * a get on the device's shadow topic and waits for the get/accepted reply. The volume dialog's
 * confirm button calls setVolume, which publishes the new alarm_volume and waits for the shadow
 * update/accepted reply. Each request posts a 10-second timeout on the main looper; a reply
 * cancels it, parses the shadow config, stores the volume for the next dialog and reports to the
 * matching listener. Both paths end in release, so getVolume and setVolume each register the
 * listener again before subscribing.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.mqtt.shadow.ShadowBean;
import com.quarinor.speaker.bean.mqtt.shadow.VolumeControlInfo;
import com.quarinor.speaker.bean.mqtt.shadow.VolumeControlState;
import com.quarinor.speaker.callback2.DialogClickListener;
import com.quarinor.speaker.mqtt.ReceivedMessage;
import com.quarinor.speaker.util.NetworkUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.LoadingNormalDialog;
import com.quarinor.speaker.views.VolumeDialog;

public class VolumeControlPresenter extends MqttBasePresenter {
    /**
     * Kept apart from setListener so that a get reply and a set reply each reach the caller that
     * asked for them.
     */
    private VolumeControlListener getListener;
    private VolumeControlListener setListener;

    private Runnable setTimeoutTask = SetVolumeTimeoutTask.create(this);

    private Runnable getTimeoutTask = GetVolumeTimeoutTask.create(this);

    private VolumeDialog volumeDialog;
    private String volumeDialogDeviceId;
    private LoadingNormalDialog loadingDialog;
    /**
     * Last alarm volume parsed from a reply; starts at 0 and sets the dialog slider.
     */
    private int currentVolume;

    private String getAcceptedTopic;
    private String updateAcceptedTopic;

    private Handler handler = new Handler(Looper.getMainLooper());

    public VolumeControlPresenter(Context context) {
        super(context);
    }

    final void onSetTimeout() {
        // release empties subscribedTopics, so a timeout that fires after a reply has been handled
        // returns here without touching the dialog or the listener.
        if (subscribedTopics.size() == 0) {
            return;
        }
        hideLoading();
        if (setListener != null) {
            setListener.onError(context.getString(R.string.network_error_retry));
        }
        release();
    }

    final void onGetTimeout() {
        // Same guard as onSetTimeout: an empty list means the get request has already been closed
        // out.
        if (subscribedTopics.size() == 0) {
            return;
        }
        hideLoading();
        if (getListener != null) {
            getListener.onError(context.getString(R.string.network_error_retry));
        }
        release();
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingNormalDialog(context, R.string.loading);
        }
        loadingDialog.showWithHintRes(R.string.loading);
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void setVolume(String deviceId, int volume) {
        showLoading();
        if (!NetworkUtil.isNetworkAvailable()) {
            hideLoading();
            ToastUtil.show(context.getString(R.string.net_work_error));
            return;
        }
        registerListener();
        // Listens on the shadow update/accepted topic rather than on the request topic; the reply
        // there carries the new config.
        updateAcceptedTopic = String.format("$phihome/shadow/echo_r1/%s/common_config/update/accepted", deviceId);
        subscribe(updateAcceptedTopic);

        String setVolumeTopic = String.format("device/%s/volume/change/request", deviceId);

        JSONObject object = new JSONObject();
        object.put("alarm_volume", volume);
        // The body is a single field, e.g. {"alarm_volume":7} for volume 7.
        publishTopic(setVolumeTopic, object.toJSONString());

        // Cancelled in onMessage when the update reply arrives; otherwise onSetTimeout reports a
        // network error after 10 * 1000 = 10000 ms.
        handler.postDelayed(setTimeoutTask, 10 * 1000);
    }

    public void notifyBindSuccess(String deviceId) {
        String topic = String.format("device/%s/bind/success/notice", deviceId);
        // publish sends the notice with a null payload; release then drops the listener and any
        // subscriptions this presenter held.
        publish(topic);
        release();
    }

    public void getVolume(String deviceId, boolean showLoading, VolumeControlListener listener) {
        // Stored even when the network check below fails, but in that case the listener is not
        // called and the user only sees a toast.
        this.getListener = listener;
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.show(context.getString(R.string.net_work_error));
            return;
        }
        registerListener();
        // Passing false refreshes the value without a dialog; the reply or the timeout still
        // reports to the listener.
        if (showLoading) {
            showLoading();
        }

        getAcceptedTopic = String.format("$phihome/shadow/echo_r1/%s/common_config/get/accepted", deviceId);
        subscribe(getAcceptedTopic);
        String topic = String.format("$phihome/shadow/echo_r1/%s/common_config/get", deviceId);
        publish(topic);
        handler.postDelayed(getTimeoutTask, 10 * 1000);
    }

    public void showVolumeDialog(final String deviceId, VolumeControlListener listener) {
        this.setListener = listener;
        this.volumeDialogDeviceId = deviceId;
        if (null == volumeDialog) {
            // Built once, so the confirm handler reads the deviceId from the latest call.
            volumeDialog = new VolumeDialog(context, context.getString(R.string.cancel), new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, context.getString(R.string.confirm), new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                    // Reads the slider when confirm is pressed and uses the device id from the
                    // latest showVolumeDialog call.
                    setVolume(volumeDialogDeviceId, volumeDialog.getVolume());
                }
            });
        }
        // Opens at the last volume read or set, or at 0 before any reply.
        volumeDialog.setVolume(currentVolume);
        volumeDialog.show();
    }


    @Override
    protected boolean isTopicAccepted(String topic) {
        // Accepts a topic equal to either reply topic. Both fields stay set after release, but
        // release also unregisters the listener, so nothing arrives until the next request
        // registers it again.
        return topic != null && (getAcceptedTopic != null && topic.equals(getAcceptedTopic)
                || (updateAcceptedTopic != null && topic.equals(updateAcceptedTopic)));
    }

    @Override
    protected void onMessage(ReceivedMessage message) {
        // Any accepted reply hides the loading dialog and ends in release, which also drops the
        // other request's subscription if one is pending.
        hideLoading();
        if (message.getTopic().equals(updateAcceptedTopic)) {
            // Each branch cancels only its own timeout task before reporting to its own listener.
            handler.removeCallbacks(setTimeoutTask);
            parseVolumeResponse(message, setListener);
        } else if (message.getTopic().equals(getAcceptedTopic)) {
            handler.removeCallbacks(getTimeoutTask);
            parseVolumeResponse(message, getListener);
        }
        release();
    }

    private void parseVolumeResponse(ReceivedMessage message, VolumeControlListener listener) {
        try {
            String json = message.getMessage().toString();
            // The TypeReference keeps the generic argument, so fastjson builds
            // ShadowBean<VolumeControlState> rather than a raw map.
            ShadowBean<VolumeControlState> shadowBean = fromJson(json, new TypeReference<ShadowBean<VolumeControlState>>() {
            });
            VolumeControlInfo config = shadowBean.getState().getConfig();
            // Stored before the listener runs, so the next showVolumeDialog opens at this value.
            currentVolume = config.getAlarm_volume();
            if (listener != null) {
                if (config != null) {
                    listener.onSuccess(config);
                } else {
                    listener.onError(context.getString(R.string.config_net_server_error) + "(305)");
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a payload without state, is reported to the listener as a
            // server error with code 305.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(context.getString(R.string.config_net_server_error) + "(305)");

            }
        }
    }

    private <T> T fromJson(String json, TypeReference<T> typeReference) {
        return JSON.parseObject(json, typeReference);
    }


    public interface VolumeControlListener {
        void onSuccess(VolumeControlInfo volumeControlInfo);

        void onError(String errorMessage);
    }
}
