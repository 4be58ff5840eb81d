/*
 * Checks for firmware upgrades and triggers them through UpgradeModel, then follows their progress
 * over MQTT. subscribeRomUpdate stores a PlayerListener and subscribes to the device's upgraded
 * topic. onMessage parses each payload and calls that listener according to ret_code. A finished
 * install also posts OtaSuccessEvent with the reported firmware version on the default EventBus.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.bean.mqtt.RomUpdateProgressBean;
import com.quarinor.speaker.callback2.PlayerListener;
import com.quarinor.speaker.event.OtaSuccessEvent;
import com.quarinor.speaker.mqtt.ReceivedMessage;
import com.quarinor.speaker.model.UpgradeModel;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.util.LogUtil;

/**
 * Maps ret_code from the device's upgraded topic onto PlayerListener: 3 onDownloadStarted,
 * 4 onDownloadProgress, 5 onDownloadFailed then onDownloadEnded, 6 onDownloadEnded,
 * 1 onInstallFailed, 2 onInstallStarted with reboot_delay, 0 onInstalled.
 */
public class OtaUpdatePresenter extends MqttBasePresenter {
    /**
     * Starts empty, so isTopicAccepted matches no real topic before subscribeRomUpdate runs; the
     * exact equality check follows only the device set last.
     */
    private String upgradeTopic = "";
    private UpgradeModel romUpdateModel = new UpgradeModel();
    /**
     * Replaced on each subscribeRomUpdate; every switch branch checks it for null because release
     * sets it to null.
     */
    private PlayerListener callback;

    public OtaUpdatePresenter(Context context) {
        super(context);
    }

    @Override
    public void release() {
        // After this the presenter cannot be reused: romUpdateModel is null, so requestRomUpdate
        // and requestUpgrade would throw NullPointerException.
        super.release();
        callback = null;
        romUpdateModel = null;
        context = null;
    }

    public void requestRomUpdate(String hardwareVersion, String romVersion, String deviceType,
                                 String model, String deviceId, RomUpdateCallback<RomUpdateBean> callback) {
        // Hands the caller's callback straight to the model; this presenter keeps no state about
        // the result.
        romUpdateModel.checkOtaUpdate(hardwareVersion, romVersion, deviceType, model, deviceId, callback);
    }

    public void requestUpgrade(String deviceId, OtaCheckCallback callback) {
        romUpdateModel.upgradeDevice(deviceId, callback);
    }

    public void subscribeRomUpdate(String deviceId, PlayerListener callback) {
        // Overwriting the topic makes isTopicAccepted reject messages for an earlier device from
        // here on, though that subscription stays recorded until unsubscribeAll.
        this.upgradeTopic = String.format("$events/client/%s/upgraded", deviceId);
        this.callback = callback;
        LogUtil.log("subscribeRomUpdateStatue subscribeTopic = " + upgradeTopic);
        subscribe(upgradeTopic);
    }

    @Override
    protected boolean isTopicAccepted(String topic) {
        return upgradeTopic.equals(topic);
    }

    @Override
    public void onMessage(ReceivedMessage message) {
        LogUtil.log("onMqttReceiver event = " + message);
        RomUpdateProgressBean romUpdateProgressBean = null;
        // A malformed payload is logged and treated like a null result, so it triggers no
        // callback.
        try {
            romUpdateProgressBean = JSON.parseObject(message.getMessage().toString(), RomUpdateProgressBean.class);
        } catch (Exception e) {
            LogUtil.log(e.toString());
        }

        LogUtil.log("onMqttReceiver RomUpdateProgressBean = " + romUpdateProgressBean);
        if (romUpdateProgressBean == null) {
            LogUtil.log("onMqttReceiver RomUpdateProgressBean is null !! ");
            return;
        }
        // A ret_code outside 0 to 6 matches no case and is ignored.
        switch (romUpdateProgressBean.getRet_code()) {
            case 3:
                if (callback != null) {
                    callback.onDownloadStarted();
                }
                break;
            case 5:
                if (callback != null) {
                    callback.onDownloadFailed();
                }
                // falls through: code 5 also ends with onDownloadEnded
            case 6:
                if (callback != null) {
                    callback.onDownloadEnded();
                }
                break;
            case 1:
                if (callback != null) {
                    callback.onInstallFailed();
                }
                break;
            case 2:
                if (callback != null) {
                    // reboot_delay is passed as the install time; MqttManager turns it into whole
                    // minutes for the monitor screen.
                    callback.onInstallStarted(romUpdateProgressBean.getReboot_delay());
                }
                break;
            case 4:
                if (callback != null) {
                    callback.onDownloadProgress(romUpdateProgressBean.getDownload_progress());
                }
                break;
            case 0:
                if (callback != null) {
                    callback.onInstalled();
                }
                // Posted even when callback is null, so EventBus subscribers learn the new version
                // whoever subscribed the topic.
                org.greenrobot.eventbus.EventBus.getDefault().post(new OtaSuccessEvent(romUpdateProgressBean.getCur_fw_ver()));
                break;
        }

    }
}
