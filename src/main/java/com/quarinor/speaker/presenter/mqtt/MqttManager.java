/*
 * Process-wide singleton that owns one UnBindPresenter and one OtaUpdatePresenter, both built on
 * the application context. Callers route unbind and OTA subscriptions through it. OTA events come
 * back through otaCallback, which logs each one and forwards it to every registered
 * PlayerListener. When installation starts and the user did not start the upgrade in the app,
 * otaCallback also opens the upgrade monitor screen over the current activity.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.activity.ota.monitor.OtaMonitorUpgradeActivity;
import com.quarinor.speaker.callback2.PlayerListener;
import com.quarinor.speaker.util.AppActivityManager;
import com.quarinor.speaker.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MqttManager {
    private Context context;
    private UnBindPresenter unBindPresenter;
    private OtaUpdatePresenter otaUpdatePresenter;
    /**
     * Defaults to false, so an install start with no earlier setUserStartOtaing(true) opens the
     * monitor screen.
     */
    private boolean isUserStartOtaing = false;
    /**
     * Receivers of OTA events; addListener skips duplicates and events reach them in registration
     * order.
     */
    private List<PlayerListener> listeners = new ArrayList<>();

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile MqttManager instance;

    private MqttManager() {
        context = PhApplication.getContext();
        unBindPresenter = new UnBindPresenter(context);
        otaUpdatePresenter = new OtaUpdatePresenter(context);
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                // Checked again inside the lock, so two threads that both pass the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    public void subscribeUnbind(String deviceId){
        unBindPresenter.subscribeUnbind(deviceId);
    }

    public void resetUnbind(){
        unBindPresenter.reset();
    }

    /**
     * While true, onInstallStarted does not open OtaMonitorUpgradeActivity.
     */
    public void setUserStartOtaing(boolean userStartOtaing) {
        LogUtil.log("MqttManager", "setUserStartOtaing userStartOtaing = " + userStartOtaing);
        isUserStartOtaing = userStartOtaing;
    }

    public void subscribeRomUpdate(String deviceId) {
        LogUtil.log("MqttManager", "subscribeRomUpdate deviceId = " + deviceId);
        otaUpdatePresenter.subscribeRomUpdate(deviceId, otaCallback);
    }

    public void unSubscribeRomUpdate() {
        LogUtil.log("MqttManager", "unSubscribeRomUpdate");
        // Unsubscribes the upgraded topic but leaves the presenter's callback and topic fields
        // set; a later subscribeRomUpdate overwrites them.
        otaUpdatePresenter.unsubscribeAll();
    }

    public void addListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Given to OtaUpdatePresenter as its only callback; each event is logged, then passed to every
     * listener.
     */
    private PlayerListener otaCallback = new PlayerListener() {
        @Override
        public void onInstalled() {
            LogUtil.log("MqttManager", "onInstallFinish");
            for (PlayerListener listener : listeners) {
                listener.onInstalled();
            }
        }

        @Override
        public void onInstallFailed() {
            LogUtil.log("MqttManager", "onInstallFail");
            for (PlayerListener listener : listeners) {
                listener.onInstallFailed();
            }
        }

        @Override
        public void onInstallStarted(int installTime) {
            LogUtil.log("MqttManager", "onInstallStart installTime = " + installTime + " isUserStartOtaing = " + isUserStartOtaing);
            if (!isUserStartOtaing) {// upgrade not started by the user here: open the monitor screen
                Activity activity = AppActivityManager.getInstance().getCurrentActivity();
                // Reuses the current activity's own intent with its class switched, so the extras
                // already on it reach the monitor screen along with upgradeTime.
                Intent starter = activity.getIntent();
                starter.setClass(activity, OtaMonitorUpgradeActivity.class);
                // Seconds to whole minutes, rounded up: 90 gives 1.5 and then 2, 60 gives exactly
                // 1, 0 gives 0.
                starter.putExtra("upgradeTime", (int) Math.ceil(installTime / 60f));
                activity.startActivity(starter);
            }

            // Listeners are told in both cases, after the screen has been started.
            for (PlayerListener listener : listeners) {
                listener.onInstallStarted(installTime);
            }
        }

        @Override
        public void onDownloadStarted() {
            LogUtil.log("MqttManager", "onDownloadStart");
            for (PlayerListener listener : listeners) {
                listener.onDownloadStarted();
            }
        }

        @Override
        public void onDownloadProgress(int progress) {
            LogUtil.log("MqttManager", "onDownloadProgress progress = " + progress + " isUserStartOtaing = " + isUserStartOtaing);
            for (PlayerListener listener : listeners) {
                listener.onDownloadProgress(progress);
            }
        }

        @Override
        public void onDownloadFailed() {
            LogUtil.log("MqttManager", "onDownloadFail");
            for (PlayerListener listener : listeners) {
                listener.onDownloadFailed();
            }
        }

        @Override
        public void onDownloadEnded() {
            LogUtil.log("MqttManager", "onDownloadFinish");
            for (PlayerListener listener : listeners) {
                listener.onDownloadEnded();
            }
        }
    };

}
