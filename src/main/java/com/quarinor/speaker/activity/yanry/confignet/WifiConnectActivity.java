/*
 * Drives one Wi-Fi configuration attempt for a speaker. It makes sure the phone is connected,
 * sends the Wi-Fi JSON from the launching intent to the shared ConfigNetBeen presenter, and shows
 * a 30-second countdown. Results come back through the ConfigNetCallback methods. Once
 * configuration is confirmed and a device is found, it either starts binding through
 * WifiConnectBindPresenter or opens the change-network success screen. Errors open dialogs whose
 * listener objects call back into the static and package-private methods here, and most of those
 * end by aborting ConfigNetBeen.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.bean.confignet.WifiInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.event.EmailEvent;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.BindDevicePresenter;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.views.ConfirmDialog;
import com.quarinor.speaker.views.ConfirmWithTitleDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiConnectActivity extends BaseActivity implements ConfigNetCallback {
    /**
     * Set by the first server error so that a second one offers only abort.
     * WifiConnectBindPresenter reads and sets it too, so configuration and binding share a single
     * retry.
     */
    boolean serverErrorShown;

    /**
     * The last device accepted by onDeviceFound, or null after one that lacked its ids; binding
     * and onBindSuccess read it.
     */
    DeviceInfo deviceInfo;

    private AnimationDrawable scanAnimation;
    private WifiInfo wifiInfo;
    private DownTimer countDownTimer;

    private NetworkCallback presenter;
    private BindDevicePresenter bindDevicePresenter;
    private ConfigNetBeen configNet;
    /**
     * Set by onConfigConfirmed and cleared by onErrorCode; while it is true, a later onDeviceFound
     * goes straight to onConnectSuccess.
     */
    private boolean waitingForDevice;

    @BindView(R.id.iv_wifi_connect_guide)
    ImageView mIvScan;

    @BindView(R.id.tv_wifi_connect_downtime)
    TextView mTvDownTime;

    @BindView(R.id.tv_wifi_connect_title)
    TextView mTvTitle;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_connect);
    }

    @Override
    public void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);

        // The ImageView's drawable must be an AnimationDrawable, or this cast throws.
        scanAnimation = (AnimationDrawable) mIvScan.getDrawable();
        scanAnimation.start();

        configNet = InstanceRegistry.getInstance(ConfigNetBeen.class);
        // The presenter is taken from the shared ConfigNetBeen rather than created here; onDestroy
        // detaches this activity from it.
        presenter = configNet.getPresenter();

        bindDevicePresenter = new WifiConnectBindPresenter(this, this);

        requestConnection();
    }

    /**
     * Cancels any running timer so only one updates mTvDownTime, then shows whole seconds at once;
     * for example, 30000 ms shows "30s" before the first tick.
     */
    void startCountdown(long valueMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new DownTimer(valueMillis, 1000);

        mTvDownTime.setText(String.format("%ss", valueMillis / 1000));
        countDownTimer.start();
    }

    private void requestConnection() {
        // The runnable handed to NetConfigHelper calls connectWifi; retryConnect comes back
        // through this same path.
        NetConfigHelper.ensureConnected(this, true, WifiConnectStartRunnable.create(this));
    }

    final void connectWifi() {
        // The countdown starts before parsing, so it is already running when a parse error opens
        // the server-error dialog.
        startCountdown(30000);
        try {
            JSONObject json = new JSONObject(getIntent().getStringExtra("info"));

            wifiInfo = WifiInfo.fromJson(json);

            presenter.configureWifi(json.toString(), this);
        } catch (JSONException e) {
            // Bad intent JSON is handled like a server data error, so it uses up the single retry.
            onDataError();
            LogUtil.error(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the animation, detaches from and cancels the configuration presenter, stops
        // binding and cancels any timer, all before the base class tears down.
        scanAnimation.stop();
        presenter.detach(this);
        presenter.cancelRequest();
        bindDevicePresenter.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void onReset() {
    }

    @Override
    public void onDataError() {
        showServerError();
    }

    private void showServerError() {
        if (serverErrorShown) {
            new ConfirmDialog(this, R.string.config_net_server_error, R.string.dialog_positive, WifiConnectAbortListener
                    .getInstance()).show();
        } else {
            // First error: record it and offer a retry that dismisses the dialog and calls
            // requestConnection again.
            serverErrorShown = true;

            new ConfirmDialog(this, R.string.config_net_server_error_retry, R.string.retry, WifiConnectRetryListener
                    .create(this)).show();
        }
    }

    /**
     * The abort helpers are static because their singleton listeners hold no activity; they reach
     * ConfigNetBeen through InstanceRegistry instead.
     */
    static void abortOnDismiss(Dialog dialog, View v) {
        dialog.dismiss();
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    final void retryConnect(Dialog dialog, View v) {
        dialog.dismiss();

        requestConnection();
    }

    @Override
    public void onListLoaded(JSONArray array, boolean isRequest) {
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Any error code ends the wait. Outside AP mode, a device reported afterwards is stored
        // but not acted on until onConfigConfirmed runs.
        waitingForDevice = false;

        // Codes 1, 2 and 6 get the connect-error dialog, 4 and 5 get the restriction dialog with
        // an abort button, and any other code, such as 0 or 3, takes the server-error path.
        switch (errorCode) {
            case 1:
            case 2:
            case 6:
                showConnectError();
                break;

            case 4:
            case 5:
                new ConfirmWithTitleDialog(this, R.string.config_net_restrict_title, R.string
                        .config_net_restrict_message, R.string.dialog_positive, WifiConnectRestrictAbortListener
                        .getInstance()).show();
                break;

            default:
                showServerError();
                break;
        }
    }

    static void abortOnRestrict(Dialog dialog, View v) {
        dialog.dismiss();
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    private void showConnectError() {
        // Try-again is offered only once: after tryAgainAndFinish sets the ConfigNetBeen flag,
        // later failures show an abort button instead.
        if (configNet.isTryAgainForConnectionFail()) {
            new ConfirmWithTitleDialog(this, R.string.config_net_request_error_title, R.string
                    .config_net_request_error_message, R.string.dialog_positive,
                    WifiConnectTryAgainAbortListener.getInstance()).show();
        } else {
            new ConfirmWithTitleDialog(this, R.string.config_net_request_error_title, R.string
                    .config_net_request_error_message, R.string.config_net_try_again, WifiConnectTryAgainListener
                    .create(this)).show();
        }
    }

    static void abortOnTryAgain(Dialog dialog, View v) {
        dialog.dismiss();
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    final void tryAgainAndFinish(Dialog dialog, View v) {
        configNet.setTryAgainForConnectionFail(true);

        dialog.dismiss();

        finish();
    }

    @Override
    public boolean onConfigConfirmed() {
        // The flag is set before deviceInfo is checked, so a device reported before confirmation
        // is handled here and one reported later is handled in onDeviceFound.
        waitingForDevice = true;

        if (deviceInfo != null) {
            onConnectSuccess();
        }

        return InstanceRegistry.getInstance(ConfigNetBeen.class).isNeedBind();
    }

    @Override
    public void onDeviceFound(DeviceInfo deviceInfo) {
        // When binding is needed, both ids are required; a device missing either one is dropped,
        // and its values are shown in a dialog whose button aborts.
        if (InstanceRegistry.getInstance(ConfigNetBeen.class).isNeedBind() && (deviceInfo.getUdid() == null ||
                deviceInfo.getDeviceId() == null)) {
            this.deviceInfo = null;

            new ConfirmDialog(this, String.format("udid: %s%ndeviceid: %s", deviceInfo
                    .getUdid(), deviceInfo.getDeviceId()), "确定",
                    WifiConnectBindAbortListener.getInstance()).show();
        } else {
            this.deviceInfo = deviceInfo;

            // Proceeds before confirmation only in AP mode, otherwise waits for onConfigConfirmed.
            if (waitingForDevice || InstanceRegistry.getInstance(ConfigNetBeen.class).isApMode()) {
                onConnectSuccess();
            }
        }
    }

    static void abortOnDeviceError(Dialog dialog, View v) {
        dialog.dismiss();
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    @Override
    public void onRequestFailed() {
        showConnectError();
    }

    private void onConnectSuccess() {
        // With binding, the 30-second countdown restarts and both infos go to the bind presenter.
        // Without binding, the SSID is posted as an EmailEvent and the activity finishes.
        if (InstanceRegistry.getInstance(ConfigNetBeen.class).isNeedBind()) {
            startCountdown(30000);
            mTvTitle.setText(R.string.wifi_connect_suc);

            bindDevicePresenter.bind(wifiInfo, deviceInfo);
        } else {
            startActivity(new Intent(this, ChangeNetSuccessActivity.class));

            EventBus.getDefault().post(new EmailEvent(wifiInfo.getSsid()));

            finish();
        }
    }

    /**
     * Writes the remaining whole seconds to mTvDownTime on each tick, e.g. 29400 ms shows "29s".
     */
    class DownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          <p>
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 多少毫秒 调用一次 onTick 方法
         *                          <p>
         *                          例如: countDownInterval =1000 ; 表示每1000毫秒调用一次 onTick()
         */
        public DownTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvDownTime.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Running out only updates the label; no abort or error dialog follows from it.
            mTvDownTime.setText("0s");
        }

    }

}
