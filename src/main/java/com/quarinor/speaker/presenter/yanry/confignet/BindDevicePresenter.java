/*
 * Binds a configured device to the cloud account. bind records the target Wi-Fi and device, then
 * rebind arms a 30-second timeout on the main handler and runs tryBind on a worker thread. tryBind
 * binds at once when the internet is reachable; otherwise it hands off to the ApClient, whose
 * connected-SSID check schedules the bind later. The timeoutTask field is the shared token: bind
 * attempts, retries and timeouts act only while it still matches, and whichever clears it first
 * turns the others into no-ops.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;

import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.bean.confignet.WifiInfo;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.model.common.WorkerThreadPool;
import com.quarinor.speaker.model.confignet.ApClient;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.altemex.lib.net.code.ResultCode;

import java.util.List;

/**
 * 绑定设备.
 */
public abstract class BindDevicePresenter {
    private ApClient apClient;

    /** 绑定截止时间 */
    private long timeoutAt;

    /**
     * Captures timeoutTask when constructed, so a callback created before a later rebind or stop
     * finds a different token and does nothing.
     */
    private class BindCallback implements ResultListener, Runnable {
        /** 仅当 {@code timeout} 未变化时响应 */
        private Runnable timeout;

        @Override
        public void run() {
            if (timeoutTask == timeout) {
                LogRouter.debugFormat("do binding...");
                // Passes this as the result listener, so the server reply comes back to onSuccess
                // or onError below.
                AltemexManager.getInstance().bindHardDevice(AccountManager.getInstance().getString("CLOUD_ACCOUNT_UID"), deviceInfo.getUdid(),
                        deviceInfo.getDeviceId(), deviceInfo.getModel(), deviceInfo.getHardwareVersion(), deviceInfo.getRomVersion(),
                        deviceInfo.getDeviceType(), this);
            }
        }

        public BindCallback() {
            timeout = timeoutTask;
        }

        @Override
        public void onSuccess(int code, String successMessage) {
            LogRouter.debugFormat("bind device success(%s): %s", code, successMessage);
            if (timeoutTask == timeout) {
                timeoutTask = null;
                onBindSuccess();
            }
        }

        @Override
        public void onError(int code, String errorMessage) {
            LogRouter.debugFormat("bind device fail(%s): %s", code, errorMessage);
            if (timeoutTask == timeout) {
                // Recording the code lets the timeout task report onBindFailed rather than
                // onTimeout once any reply has arrived.
                stateCode = code;
                // On this code run() is reposted after 2000 ms with the same token, so retries go
                // on until another reply or the 30-second timeout clears the token.
                if (isBindingBusy(code)) {
                    // 稍后重试绑定
                    InstanceRegistry.getInstance(MainHandler.class).postDelayed(this, 2000);
                } else {
                    timeoutTask = null;
                    onBindFailed();
                }
            }
        }
    }

    /** 遇此错误码时稍后重试 */
    private boolean isBindingBusy(int code) {
        return code == ResultCode.RES_CODE_DEVICE_OFFLINE;
    }

    private WifiInfo wifiInfo;
    private DeviceInfo deviceInfo;

    public BindDevicePresenter(Context context) {
        apClient = new ApClient() {
            @Override
            protected void onApConnecting() {

            }

            @Override
            protected boolean checkConnectedSsid(String ssid) {
                boolean connected;
                // The ssid argument is ignored; the connection counts only once the internet is
                // reachable, and the bind is scheduled in that same case.
                if (NetConfigHelper.isInternetReachable()) {
                    scheduleBind();
                    connected = true;
                } else {
                    connected = false;
                }
                return connected;
            }

            @Override
            protected boolean checkScanResults(List<ScanResult> results) {
                return true;
            }

            @Override
            protected void onSupplicantState(SupplicantState state) {

            }

            @Override
            protected void onConnectTimeout() {
                postToMain(() -> notifyTimeout());
            }

            final void notifyTimeout() {
                // The connect wait ends at the bind deadline too: whichever comes first clears
                // timeoutTask, so onTimeout fires once.
                if (timeoutTask != null) {
                    timeoutTask = null;
                    onTimeout();
                }
            }

            @Override
            protected void onWifiDisabled() {

            }
        };
        apClient.attach(context);
    }

    public Context getContext() {
        return apClient.getContext();
    }

    /**
     * 开始绑定.
     */
    public void bind(WifiInfo wifiInfo, DeviceInfo deviceInfo) {
        LogRouter.debugFormat("start binding...");
        this.wifiInfo = wifiInfo;
        this.deviceInfo = deviceInfo;

        // Same value as NO_BIND_CODE, so a deadline with no reply at all is reported as onTimeout.
        stateCode = Integer.MAX_VALUE;
        long now = System.currentTimeMillis();
        // In AP mode the bind is held off 10 s from this call; e.g. bind at t=0 and scheduleBind
        // at t=3000 waits 7000 ms. rebind keeps this holdUntil and stateCode.
        holdUntil = now + (InstanceRegistry.getInstance(ConfigNetBeen.class).isApMode() ? 10000 : 0);
        rebind();
    }

    /** 绑定超时 */
    private Runnable timeoutTask;

    /** 尚无绑定结果 */
    private static final int NO_BIND_CODE = Integer.MAX_VALUE;

    /** 最后一次绑定结果代码 */
    private int stateCode;

    public void rebind() {
        LogRouter.debugFormat("rebind.");
        /* 指定超时时间 */
        timeoutAt = System.currentTimeMillis() + 30 * 1000;

        // Replacing the token invalidates the previous attempt's BindCallback and timeout
        // runnable.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (timeoutTask == this) {
                    timeoutTask = null;
                    LogRouter.debugFormat("bind device timeout: state_code=%s", stateCode);
                    // Any other value means the last reply was the retried busy code, so it is
                    // reported as a failure.
                    if (stateCode == NO_BIND_CODE) {
                        /* 未收到绑定结果 */
                        onTimeout();
                    } else {
                        onBindFailed();
                    }
                }
            }
        };

        /* 设置超时任务 */
        InstanceRegistry.getInstance(MainHandler.class).postDelayed(timeoutTask, 30 * 1000);

        /* 启动绑定 */
        InstanceRegistry.getInstance(WorkerThreadPool.class).execute(RebindTask.create(this));
    }

    /**
     * Runs on the worker thread through RebindTask.
     */
    final void tryBind() {
        if (NetConfigHelper.isInternetReachable()) {
            scheduleBind();
        } else if (wifiInfo != null) {
            // With no internet but a target network, BindStepTask is handed to the ApClient with
            // the time left before timeoutAt.
            apClient.schedule(timeoutAt - System.currentTimeMillis(), BindStepTask.create(this));
        } else {
            LogRouter.debugFormat("bind fail on network unavailable.");
            // With neither, the timeout is reported on the main thread, still guarded by the
            // token.
            postToMain(() -> {
                if (timeoutTask != null) {
                    timeoutTask = null;
                    onTimeout();
                }
            });
        }
    }

    final void connectWifi() {
        /* 连接用户指定的网络 */
        apClient.connect(wifiInfo.getSsid(), wifiInfo.getBssid(), wifiInfo.getPassword(), wifiInfo.getSecurity(),
                timeoutAt - System.currentTimeMillis());
    }

    /** 执行绑定的时间 */
    private long holdUntil;

    /**
     * Synchronized because it is reached both from tryBind on the worker thread and from the
     * ApClient connected check.
     */
    final synchronized void scheduleBind() {
        if (timeoutTask != null) {
            long now = System.currentTimeMillis();
            Runnable bind = new BindCallback();
            // holdUntil is 0 outside AP mode, so the bind is posted immediately.
            if (now >= holdUntil) {
                postToMain(bind);
            } else {
                long delay = holdUntil - now;
                LogRouter.debugFormat("hold on %sms.", delay);
                InstanceRegistry.getInstance(MainHandler.class).postDelayed(bind, delay);
            }
        }
    }

    private void postToMain(Runnable task) {
        InstanceRegistry.getInstance(MainHandler.class).post(task);
    }

    /**
     * 停止绑定.
     */
    public void stop() {
        // Clearing the token makes pending callbacks and the timeout task no-ops without reporting
        // any outcome.
        timeoutTask = null;
        apClient.stop();
    }

    protected abstract void onBindSuccess();

    protected abstract void onBindFailed();

    protected abstract void onTimeout();
}
