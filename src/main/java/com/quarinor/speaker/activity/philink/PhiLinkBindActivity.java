/*
 * Binds a newly networked PhiLink device to the account phone kept by AccountManager, while
 * counting down on screen. initView starts a scanning animation and a 60-second timer, and it
 * schedules the first bind request after 7 seconds. Server errors quietly reschedule the request
 * every 2 seconds and record lastError, while phone-network errors or the timer running out show
 * ConfirmDialog2. The first dialog offers a single retry with a 30-second timer; after that,
 * isFinalAttempt turns the button into a confirm that closes the page. Success publishes an MQTT
 * exit message, starts an MqttDeviceSession and opens PhiLinkSuccessActivity.
 */
package com.quarinor.speaker.activity.philink;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.LocalPhiLinkIoTBean;
import com.quarinor.speaker.net.callback.DeviceBindCallback;
import com.quarinor.speaker.net.ConnectionUtils;
import com.quarinor.speaker.utils.LogUtils;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.presenter.mqtt.MqttManager;
import com.quarinor.speaker.presenter.mqtt.MqttDeviceSession;
import com.quarinor.speaker.views.ConfirmDialog2;

/**
 * 配网成功后，添加设备的activity
 */
public class PhiLinkBindActivity extends BaseActivity {
    @BindView(R.id.iv_wifi_connect_guide)
    ImageView mIvScan;
    @BindView(R.id.tv_wifi_connect_downtime)
    TextView mTvDownTime;
    @BindView(R.id.tv_wifi_connect_title)
    TextView mTvTitle;

    private AnimationDrawable loadingAnim; //手机扫描的动画
    private BindCountDownTimer countDownTimer; // 绑定时候的计时器
    private LocalPhiLinkIoTBean device;  //本地设备类
    private ConfirmDialog2 dialog;
    private Handler handler;
    /**
     * Shown when the countdown reaches zero; it starts as the generic network error and is
     * replaced by the text of the latest server error.
     */
    private String lastError;
    /**
     * Once true, error dialogs offer confirm instead of retry and the network-error text changes;
     * it is set by the retry button or when the device extra is missing.
     */
    private boolean isFinalAttempt; //是否已重试过
    // 绑定任务
    Runnable bindTask = new Runnable() {
        @Override
        public void run() {
            // Posted only through scheduleBind and removed through cancelBindTask.
            requestBind();
        }
    };

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wifi_connect);
    }

    @Override
    public void initView() {
        StatusBarUtil.a(this, getResources().getColor(R.color.main_color), 0);
        // Default for lastError, so a timeout that comes before any server error still shows a
        // message.
        lastError = getString(R.string.net_work_error);

        device = (LocalPhiLinkIoTBean) getIntent().getSerializableExtra("bind_device");
        if (device == null) {
            // Set before the dialog so its button is confirm, whose branch only finishes; the
            // retry branch would use loadingAnim and handler, which are still null on this path.
            isFinalAttempt = true;
            handleBindError(0, "设备信息传递出错");
            return;
        }
        handler = new Handler(); //利用handler来启动task
        // The layout's image must carry an AnimationDrawable, or this cast throws.
        loadingAnim = (AnimationDrawable) mIvScan.getDrawable();
        loadingAnim.start();
        startCountdown(60 * 1000L);//60s
        mTvTitle.setText("正在添加" + device.getName() + "...");
        // First attempt after 7000 ms, while the 60 s countdown is already running.
        scheduleBind(7000); //7s后执行绑定设备的task
    }

    /**
     * 执行handler的task
     */
    private void scheduleBind(int interval) {
        // interval is in milliseconds; 0 runs requestBind on the next pass of the looper.
        handler.postDelayed(bindTask, interval);
    }

    /**
     * 请求绑定，请求返回后，执行回调，bind成功；
     * 或者执行handlerBindError来处理错误
     */
    private void requestBind() {
        // The account phone and the device's ids and versions from the extra go to the cloud bind
        // call; the callback then chooses between success, an immediate error dialog and a silent
        // retry.
        ConnectionUtils.getInstance().bindDevice(
            AccountManager.getInstance().getString("CLOUD_ACCOUNT_PHONE"), device.extra_data.udid, device.getDev_id(),
            device.extra_data.model, device.extra_data.hardware_version, device.extra_data.rom_version,
            device.getDevice_type(), new DeviceBindCallback() {
                // bindedNum and bindDevId are ignored; the id from the extra is used instead.
                @Override
                public void onSuccess(int bindedNum, String bindDevId) {
                    //绑定成功
                    onBindSuccess(device.getDev_id());
                }

                @Override
                public void onError(int errCode, final boolean needRequestAgain, final String errMsg) {
                    // Codes -10011 and -10012, or a message containing the net_error string, count
                    // as phone-side network failures and open the dialog at once, with text that
                    // depends on whether the retry has been used.
                    if (errCode == -10011 || errCode == -10012 || errMsg.contains(getString(R.string.net_error))) {
                        //手机网络问题
                        int strResId = isFinalAttempt ? R.string.net_work_error : R.string.philink_bind_net_error;
                        handleBindError(errCode, getString(strResId));
                    } else {
                        // Worked example: errCode 500 with needRequestAgain true on the first
                        // attempt gives lastError "服务器异常，请重试(u500)"; on the final attempt with
                        // needRequestAgain false it gives "服务器异常，请稍后再试(500)". The text is shown
                        // only when the countdown ends.
                        LogUtils.logWithTag("philink", "handleBindError: " + errMsg + " * " + errCode);
                        String error = "服务器异常，";
                        error += isFinalAttempt ? "请稍后再试" : "请重试";

                        error += "(";
                        if (needRequestAgain) {
                            error += "u";
                        }
                        lastError = error + errCode + ")";
                        // Server errors are retried every 2 s until a success, or until the
                        // countdown's onFinish shows lastError.
                        scheduleBind(2000);
                    }
                }
            });
    }

    /**
     * 添加（绑定）设备成功
     */
    private void onBindSuccess(String deviceId) {
        // Tells the device over MQTT, at QoS 2 (exactly once), that the add-device flow is over,
        // then starts a device session for it before moving to the success page.
        String topic = "device/" + deviceId + "/philink/planb/add_device/exit";
        MqttManager.getInstance().publish(topic, "{}", 2);
        MqttDeviceSession mqttDeviceSession = new MqttDeviceSession(this, false);
        mqttDeviceSession.start(device.getDev_id());

        Intent intent = new Intent(this, PhiLinkSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    private void handleBindError(int errCode, String msg) {
        // Every error path ends in the dialog; errCode reaches only the log.
        LogUtils.logWithTag("philink", "handleBindError: " + msg + " * " + errCode);
        showErrorDialog(msg);
    }

    private void showErrorDialog(String error) {
        // Only one dialog at a time; the countdown keeps running after a network-error dialog
        // opens, so its later onFinish call returns here without effect.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Pending bind attempts are dropped while the user decides.
        cancelBindTask();
        // The button text later decides what a press does.
        final String btnText = getString(isFinalAttempt ? R.string.confirm : R.string.retry);
        dialog = new ConfirmDialog2(this, "", error, btnText, (dialog, view) -> {
            // Retry marks the final attempt, restarts the animation and a 30 s countdown, and runs
            // the bind at once.
            if (btnText.equals(getString(R.string.retry))) {
                isFinalAttempt = true;
                loadingAnim.start();
                startCountdown(30 * 1000L);
                dialog.dismiss();
                scheduleBind(0);
            } else {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    //取消绑定任务
    private void cancelBindTask() {
        if (handler != null && bindTask != null) {
            handler.removeCallbacks(bindTask);
        }
    }

    // 计时器，用于绑定过程中的计时
    private void startCountdown(long countDownTime) {
        // Cancelling the previous timer keeps a single countdown, so the old one cannot reach
        // onFinish and raise an error during the retry.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new BindCountDownTimer(countDownTime, 1000L);
        // Shows the start value at once, e.g. 60000 ms shows "60s"; ticks then arrive about once
        // per second.
        mTvDownTime.setText(String.format("%ss", countDownTime / 1000L));
        countDownTimer.start();
    }

    /**
     * Inner class, so ticks can write to mTvDownTime and onFinish can call handleBindError.
     */
    class BindCountDownTimer extends CountDownTimer {

        public BindCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//总计时和间隔时间
        }

        // countDownInterval后触发，显示剩余的时间
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, e.g. 59400 ms left shows "59s".
            mTvDownTime.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvDownTime.setText("0s");
            // A timeout is reported with code -1 and the last recorded message.
            handleBindError(-1, lastError);//最后调用错误的处理
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    protected void onDestroy() {
        // Stops the animation, the timer and any pending bind so none of them touch the finished
        // activity; loadingAnim and countDownTimer are null when the device extra was missing.
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        cancelBindTask();
        super.onDestroy();
    }
}
