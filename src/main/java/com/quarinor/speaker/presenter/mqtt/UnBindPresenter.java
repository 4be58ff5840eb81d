/*
 * Watches a device's unbinded/+ topics for notices that the binding was removed elsewhere, then
 * sends the app back to its home screen. subscribeUnbind swaps the previous subscription for the
 * new device's. onMessage reacts only when unbind_by_other is 1, showing a confirm dialog through
 * UnbindDialogHelper. Confirming activates the first device, dismisses both dialogs, starts
 * MainActivity and posts RefreshEvent, whether activation succeeds or fails. The helper keeps its
 * dialogs in static fields, so one of each is tracked for the whole app.
 */
package com.quarinor.speaker.presenter.mqtt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.MainActivity;
import com.quarinor.speaker.bean.MqttUnbind;
import com.quarinor.speaker.bean.litebean.PhiDeviceInfo;
import com.quarinor.speaker.callback2.DialogClickListener;
import com.quarinor.speaker.event.RefreshEvent;
import com.quarinor.speaker.mqtt.ReceivedMessage;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.util.AppActivityManager;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.views.ConfirmDialog;
import com.quarinor.speaker.views.LoadingNormalDialog;

public class UnBindPresenter extends MqttBasePresenter {
    private final String unbindSubscribePattern = "$events/broker/%s/unbinded/+";
    private final String unbindPrefixPattern = "$events/broker/%s/unbinded/";
    /**
     * Null until subscribeUnbind runs, and null again after reset; isTopicAccepted accepts nothing
     * while it is null.
     */
    private String unbindPrefix;
    /**
     * Remembered so that the next subscribeUnbind can drop the old device's subscription first.
     */
    private String unbindSubscription;

    public UnBindPresenter(Context context) {
        super(context);
        LogUtil.log("UnBindPresenter");
    }

    public void subscribeUnbind(String deviceId) {
        LogUtil.log("subUnBindTopic");
        // An empty id returns early and leaves the current subscription and prefix in place.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        if (unbindSubscription != null) {
            unsubscribe(unbindSubscription);
        }
        String subscription = String.format(unbindSubscribePattern, deviceId);
        unbindPrefix = String.format(unbindPrefixPattern, deviceId);

        LogUtil.log("subUnBindTopic deviceId = " + subscription);
        subscribe(subscription);
        // Stored after subscribing, so the next call unsubscribes exactly this filter, e.g.
        // $events/broker/D1/unbinded/+ for id D1.
        unbindSubscription = subscription;
    }

    public void reset() {
        // With the prefix null, isTopicAccepted rejects every topic from now on; unsubscribeAll
        // then removes the recorded subscriptions from the client.
        unbindSubscription = null;
        unbindPrefix = null;
        unsubscribeAll();
    }

    @Override
    protected boolean isTopicAccepted(String topic) {
        return unbindPrefix != null && topic.contains(unbindPrefix);
    }

    @Override
    protected void onMessage(ReceivedMessage message) {
        LogUtil.log("UnBindPresenter 设备解绑通知: " + message.getTopic() + " * " + message.getMessage());
        MqttUnbind mqttUnbind = JSONObject.parseObject(message.getMessage().toString(), MqttUnbind.class);
        if (mqttUnbind == null) {
            return;
        }

        // 1 marks an unbind done elsewhere; other values, such as the 0 that FactoryResetPresenter
        // waits for, are ignored here.
        if (mqttUnbind.getUnbind_by_other() == 1) {
            UnbindDialogHelper.showUnbindDialog();
        }
    }

    public static class UnbindDialogHelper {
        public static ConfirmDialog dialog;
        public static LoadingNormalDialog loadingDialog;

        public static void showUnbindDialog() {
            LogUtil.log("showDialog");
            // Resets the unbind presenter held by MqttManager first, so that presenter accepts no
            // further unbind notices while this dialog is up.
            MqttManager.getInstance().resetUnbind();
            final Activity currentActivity = AppActivityManager.getInstance().getCurrentActivity();
            String defaultSpeakerName = currentActivity.getResources().getString(R.string.default_speaker_name);
            String speakerName;
            PhiDeviceInfo currentDevice = AltemexManager.getInstance().getAppDeviceState().getPhiDeviceInfo();
            // Falls back to the default name from resources when there is no current device or its
            // nickname is empty.
            if (currentDevice != null && !TextUtils.isEmpty(currentDevice.getDevice_nickname())) {
                speakerName = currentDevice.getDevice_nickname();
            } else {
                speakerName = defaultSpeakerName;
            }
            dialog = new ConfirmDialog(currentActivity,  "您的" + speakerName + "已被解绑，若想继续使用，请重新绑定"
                    , "确定", new DialogClickListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    LogUtil.log("onClickListener");
                    // The confirm dialog stays open until activateFirstDevice answers; both
                    // callbacks dismiss it.
                    unbindAndGoHome();
                }
            });
            dialog.show();
        }

        public static void unbindAndGoHome() {
            showLoading();
            // Both outcomes run the same steps, so the user ends on MainActivity with both dialogs
            // closed either way.
            AltemexManager.getInstance().activateFirstDevice(new ResultListener() {
                @Override
                public void onSuccess(int code, String message) {
                    LogUtil.log("onSuccess");
                    hideLoading();
                    dialog.dismiss();
                    AppActivityManager.getInstance().startActivity(MainActivity.class);
                    // Posted after MainActivity is started, so EventBus subscribers can refresh
                    // their state.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.log("onFail");
                    hideLoading();
                    dialog.dismiss();
                    AppActivityManager.getInstance().startActivity(MainActivity.class);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshEvent());
                }
            });
        }

        public static void showLoading() {
            // Built against the current activity and rebuilt whenever another activity is on top.
            Activity currentActivity = AppActivityManager.getInstance().getCurrentActivity();
            if (loadingDialog == null || loadingDialog.getOwnerActivity() != currentActivity) {
                loadingDialog = new LoadingNormalDialog(currentActivity, R.string.loading);
            }
            loadingDialog.show();
        }

        public static void hideLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
