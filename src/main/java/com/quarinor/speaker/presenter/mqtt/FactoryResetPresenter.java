/*
 * Drives a factory reset of one device over MQTT, with a loading dialog and a 30-second fallback.
 * factoryReset publishes the request list to the device's factory_reset topic, subscribes to its
 * unbinded/+ topics and schedules timeoutTask on the main looper. An unbind message with
 * unbind_by_other 0 cancels the timeout and goes straight to clearAllData. If no such message
 * arrives in time, timeoutTask asks the server for the bind status and clears data only when it
 * reads 0. clearAllData ends by hiding the dialog and reporting to the listener; onFailure hides
 * the dialog and passes the error on.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.CheckDeviceStatusBean;
import com.quarinor.speaker.bean.MqttUnbind;
import com.quarinor.speaker.bean.mqtt.RecoveryPublishBean;
import com.quarinor.speaker.model.DeviceModel;
import com.quarinor.speaker.mqtt.ReceivedMessage;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.player.AlarmNoteManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.views.LoadingNormalDialog;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import java.util.List;

public class FactoryResetPresenter extends MqttBasePresenter{
    /**
     * Formatted with the device id; publishFactoryReset sends the serialized request list to this
     * topic.
     */
    private final String factoryResetPattern = "$events/broker/%s/factory_reset";
    /**
     * The trailing + is the MQTT single-level wildcard, so one subscription covers every topic one
     * level below unbinded/.
     */
    private final String unbindSubscribePattern = "$events/broker/%s/unbinded/+";
    private final String unbindPrefixPattern = "$events/broker/%s/unbinded/";
    /**
     * Set by subscribeUnbind; isTopicAccepted rejects every topic while it is still null or empty.
     */
    private String unbindPrefix;

    private FactoryResetListener listener;

    private LoadingNormalDialog loadingDialog;
    /**
     * Delay before timeoutTask runs: 30 * 1000 = 30000 ms.
     */
    private final int timeoutMillis = 30 * 1000;

    /**
     * Bound to the main looper, so timeoutTask and the dialog and listener calls it leads to run
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private DeviceModel deviceModel = new DeviceModel();

    private String deviceId;
    private Runnable timeoutTask;

    public interface FactoryResetListener {
        void onSuccess();
        void onError(String errorCode, String errorDisc);
    }


    public FactoryResetPresenter(Context context, final FactoryResetListener listener) {
        super(context);
        this.listener = listener;
        // Fallback for when no unbind message arrives. It reads the deviceId field when it runs,
        // so it checks the device stored by the latest factoryReset call.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                deviceModel.checkBindStatus(deviceId, new RomUpdateCallback<CheckDeviceStatusBean>() {
                    @Override
                    public void onError(String errorCode, String errorDisc) {
                        LogUtil.log("onError code = " + errorCode + " msg = " + errorDisc);
                        FactoryResetPresenter.this.onFailure(errorCode, errorDisc);
                    }

                    @Override
                    public void onSuccess(CheckDeviceStatusBean checkDeviceStatusBean) {
                        LogUtil.log("onSuccess checkDeviceStatusBean = " + checkDeviceStatusBean);
                        // A null reply or any bind_status other than 0 counts as failure; only 0
                        // leads to clearing the data.
                        if (checkDeviceStatusBean == null || checkDeviceStatusBean.getBind_status() != 0) {
                            FactoryResetPresenter.this.onFailure("-1", "恢复出厂设置失败");
                        } else {
                            clearAllData();
                        }
                    }
                });
            }
        };
    }

    @Override
    public void release() {
        super.release();
    }

    public void factoryReset(String deviceId, List<RecoveryPublishBean> data) {
        showLoading();
        publishFactoryReset(deviceId, data);
        // Stored for timeoutTask, which queries the bind status of this id when it fires.
        this.deviceId = deviceId;
        subscribeUnbind(deviceId);

        // Drops a timeout left by an earlier call, so a repeated factoryReset leaves one pending
        // bind-status check, not two.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    private void publishFactoryReset(String deviceId, List<RecoveryPublishBean> content) {
        String topic = String.format(factoryResetPattern, deviceId);
        publishObject(topic, content);
    }

    private void subscribeUnbind(String deviceId) {
        String subscription = String.format(unbindSubscribePattern, deviceId);
        unbindPrefix = String.format(unbindPrefixPattern, deviceId);
        LogUtil.log("unbind subscribe_topic = " + subscription);
        subscribe(subscription);
    }

    @Override
    protected boolean isTopicAccepted(String topic) {
        // Matches by substring, so any topic containing the device's unbinded/ prefix passes;
        // nothing passes before factoryReset has set the prefix.
        return !TextUtils.isEmpty(unbindPrefix)
                && !TextUtils.isEmpty(topic)
                && topic.contains(unbindPrefix);
    }

    @Override
    protected void onMessage(ReceivedMessage message) {
        MqttUnbind mqttUnbind = JSONObject.parseObject(message.getMessage().toString(), MqttUnbind.class);
        // Only unbind_by_other 0 is handled here. Cancelling the timeout first keeps timeoutTask
        // from running a second bind-status check and a second clearAllData.
        if (mqttUnbind != null && mqttUnbind.getUnbind_by_other() == 0) {
            handler.removeCallbacks(timeoutTask);
            clearAllData();
        }
    }

    private void clearAllData() {
        // Resets the alarm data keyed by the phone's udid; the result is only logged and has no
        // effect on what the listener is told.
        AlarmNoteManager.getInstance().resetDeviceData(SpeakerUtils.getUdid(), new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int uniCode, BsResponse data) {
                LogUtil.log("clearAllTimeData onUniSuccess = " + uniCode + " data = " + JsonTool.toJson(data));
            }

            @Override
            protected void showError(int uniCode) {
                super.showError(uniCode);
                LogUtil.log("clearAllTimeData onUniFailed stateCode = " + uniCode);
            }
        });
        // The dialog is hidden and the listener called only from this callback, so the caller
        // hears back after activateFirstDevice answers.
        AltemexManager.getInstance().activateFirstDevice(new ResultListener() {
            @Override
            public void onSuccess(int code, String message) {
                hideLoading();
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Shared by both error paths of timeoutTask: hides the dialog, then passes the code and text
     * on unchanged.
     */
    private void onFailure(String code, String disc) {
        hideLoading();
        if (listener != null)
            listener.onError(code, disc);
    }

    private void showLoading() {
        // Created on first use with the presenter's context and reused for later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingNormalDialog(context, R.string.loading);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
