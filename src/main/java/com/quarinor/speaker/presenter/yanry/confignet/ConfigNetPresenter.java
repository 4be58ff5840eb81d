/*
 * Drives the speaker network setup. arm brings the phone onto the speaker's access point through
 * SpeakerApClient and reports to a LifecycleCallback. loadWifiList, loadMoreWifi and configureWifi
 * run apClient requests on WorkerThreadPool and return results through MainHandler to a
 * ConfigNetCallback. The callback field allows one pending request at a time: whichever of reply,
 * error or 30 s timeout is handled first finishes and clears it, and later ones find it null.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.callback.ConfigNetCallback;
import com.quarinor.speaker.callback.LifecycleCallback;
import com.quarinor.speaker.callback.NetworkCallback;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.common.MainHandler;
import com.quarinor.speaker.model.common.WorkerThreadPool;
import com.quarinor.speaker.model.confignet.ApClient;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

//用于和网络配置界面的操作进行交互
public class ConfigNetPresenter implements NetworkCallback {
    /**
     * Non-null while a list or configuration request is pending; the three request methods ignore
     * new calls until it is cleared.
     */
    private ConfigNetCallback callback;

    /** The timeout posted with the latest request; postTimeout removes it for the next one. */
    private Runnable timeoutTask;

    /**
     * Set by arm and read by SpeakerApClient; cleared after the first connect success or failure.
     */
    LifecycleCallback listener;
    ApClient apClient;
    /**
     * Millisecond time of the last arm with a dialog; checkScanResults subtracts the current time
     * from startTime + 30000 to get the connect time left.
     */
    long startTime;

    public ConfigNetPresenter() {
        // The client keeps this presenter as owner, so its callbacks can reach listener, startTime
        // and isSpeakerSsid.
        apClient = new SpeakerApClient(this);
        apClient.init(PhApplication.getAppContext());
    }

    boolean isSpeakerSsid(String ssid) {
        // A null SSID counts as no speaker; any other SSID matches by the fixed prefix alone, so
        // any suffix is accepted.
        return ssid != null && ssid.startsWith("Acme_R1_");
    }

    /**
     * Acts once per armed listener. The listener is cleared after onConnectFailed, so later
     * timeouts or errors do nothing.
     */
    void dismissWithLog(String debugMessage, Object... objects) {
        if (listener != null) {
            if (debugMessage != null) {
                LogRouter.debugFormat(debugMessage, objects);
            }
            listener.onConnectFailed();
            listener = null;
        }
    }

    public void enableWifiThen(Runnable runnable) {
        apClient.enableWifi(30000L, runnable);
    }

    public void arm(boolean showConnectDialog, LifecycleCallback listener) {
        this.listener = listener;
        if (showConnectDialog) {
            // Recorded before enableWifi so the later scan measures its 30000 ms window from this
            // call.
            startTime = System.currentTimeMillis();
            apClient.enableWifi(30000L, ConfigNetScheduleTask.create(this));
        } else {
            apClient.waitForConnection(30000L);
        }
    }

    final void startWifiScan() {
        apClient.startScan(30000L);
    }

    @Override
    public boolean isConnected() {
        return isSpeakerSsid(apClient.getConnectedSsid());
    }

    @Override
    public void loadWifiList(ConfigNetCallback wifiListCallback) {
        if (callback == null) {
            callback = wifiListCallback;
            // Only the first-page load calls cancelTimeout on the client; loadMoreWifi does not,
            // and it builds its request with true instead of false.
            apClient.cancelTimeout();
            requestWifiList(InstanceRegistry.getInstance(WifiListPager.class).buildRequest(false));
        }
    }

    @Override
    public void loadMoreWifi(ConfigNetCallback wifiListCallback) {
        if (callback == null) {
            callback = wifiListCallback;
            requestWifiList(InstanceRegistry.getInstance(WifiListPager.class).buildRequest(true));
        }
    }

    private void requestWifiList(String url) {
        MainHandler mainHandler = InstanceRegistry.getInstance(MainHandler.class);
        InstanceRegistry.getInstance(WorkerThreadPool.class).execute(ConfigNetRequestTask.create(this, url, mainHandler));
        postTimeout(mainHandler, ConfigNetTimeoutTask.create(this));
    }

    /** Replaces the timeout of the previous request, which has ended once a new one can start. */
    private void postTimeout(MainHandler mainHandler, Runnable task) {
        // Without this removal a stale 30 s timer could fire during the next request and fail its
        // new callback early.
        mainHandler.removeCallbacks(timeoutTask);
        timeoutTask = task;
        // For example, a request posted at t=5000 times out at t=35000 unless callback is cleared
        // before then.
        mainHandler.postDelayed(task, 30000L);
    }

    /**
     * Runs on a worker thread and reports only through mainHandler. A null reply is reported
     * as a data error; otherwise the page is parsed on the posted task.
     */
    void fetchWifiList(String url, MainHandler mainHandler) {
        try {
            String str = apClient.request("api/getwifilist", url);
            if (callback != null) {
                // Clearing callback here means a timeout firing later finds nothing to fail, and a
                // reply arriving after a timeout is dropped.
                ConfigNetCallback tempCallback = callback;
                callback = null;
                if (str == null) {
                    mainHandler.post(ConfigNetCallbackTask.create(tempCallback));
                } else {
                    mainHandler.post(ConfigNetResultTask.create(str, tempCallback));
                }
            }
        } catch (IOException e) {
            // callback stays set on this path so onListFailure can finish it on the handler.
            mainHandler.post(ConfigNetErrorTask.create(this, e));
            e.printStackTrace();
        }
    }

    /**
     * Malformed JSON is reported through onDataError instead of throwing out of the posted task.
     */
    static void parseWifiListPage(String str, ConfigNetCallback wifiListCallback) {
        try {
            InstanceRegistry.getInstance(WifiListPager.class).parsePage(str, wifiListCallback);
        } catch (JSONException e) {
            LogRouter.debugFormat("data error!");
            wifiListCallback.onDataError();
            e.printStackTrace();
        }
    }

    void onListFailure(IOException ioException) {
        // For example, an IOException with message "reset" logs "request fail on error: reset"
        // before onRequestFailed.
        dismissCallback("request fail on error: %s", ioException.getMessage());
    }

    final void onListTimeout() {
        dismissCallback("request fail on timeout.");
    }

    @Override
    public void configureWifi(String configJson, ConfigNetCallback wifiListCallback) {
        if (callback == null) {
            callback = wifiListCallback;
            MainHandler mainHandler = InstanceRegistry.getInstance(MainHandler.class);
            InstanceRegistry.getInstance(WorkerThreadPool.class).execute(ConfigNetConfigureTask.create(this, configJson, mainHandler));
            // This replaces any list timeout still posted, so a configuration request gets its own
            // full 30 s.
            postTimeout(mainHandler, ConfigNetConnectTimeoutTask.create(this));
        }
    }

    void sendConfig(String ssidAndPassword, MainHandler mainHandler) {
        try {
            // The reply is posted even when null; onConfigResult turns null into onRequestFailed.
            mainHandler.post(ConfigNetWifiResultTask.create(this, apClient.request("api/configwifi", ssidAndPassword)));
        } catch (IOException e) {
            mainHandler.post(ConfigNetErrorReportTask.create(this, e));
            e.printStackTrace();
        }
    }

    /**
     * A null reply ends with onRequestFailed. A parsed device also stops the presenter, which
     * releases the AP client, before callback is cleared.
     */
    final void onConfigResult(String str) {
        if (callback != null) {
            if (str == null) {
                callback.onRequestFailed();
            } else {
                try {
                    callback.onDeviceFound(DeviceInfo.fromJson(str));
                    // Skipped when the JSON fails to parse, so the AP connection stays up after
                    // onDataError.
                    stop();
                } catch (JSONException e) {
                    LogRouter.debugFormat("data error!");
                    callback.onDataError();
                    e.printStackTrace();
                }
            }
            // Cleared after any of the three outcomes, so the 30 s timeout still posted becomes a
            // no-op.
            callback = null;
        }
    }

    void onConfigFailure(IOException ioException) {
        dismissCallback("request fail on error: %s", ioException.getMessage());
    }

    final void onConfigTimeout() {
        dismissCallback("request fail on timeout.");
    }

    private void dismissCallback(String debugMessage, Object... objects) {
        if (callback != null) {
            if (debugMessage != null) {
                LogRouter.debugFormat(debugMessage, objects);
            }
            callback.onRequestFailed();
            callback = null;
        }
    }

    @Override
    public void cancelRequest() {
        // Drops the callback without stopping the worker request or its timeout; both later find
        // null and report nothing.
        callback = null;
    }

    @Override
    public void detach(Object o) {
        // Identity checks; an object held in both fields is cleared from both.
        if (o == listener) {
            listener = null;
        }
        if (o == callback) {
            callback = null;
        }
    }

    @Override
    public void stop() {
        LogRouter.debugFormat("release.");
        // api/quit is sent on the worker pool only while on a speaker SSID; release is called on
        // this thread in either case.
        if (isConnected()) {
            InstanceRegistry.getInstance(WorkerThreadPool.class).execute(ConfigNetReleaseTask.create(this));
        }
        apClient.release();
    }

    final void quit() {
        try {
            // Sends api/quit with no parameters; a failure is only logged, never reported to a
            // callback.
            apClient.requestWithParams("api/quit", (Map) null);
        } catch (IOException e) {
            LogRouter.debugFormat(e.getMessage());
            e.printStackTrace();
        }
    }
}
