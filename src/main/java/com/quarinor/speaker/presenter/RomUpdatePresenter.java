/*
 * Runs a device firmware update for a RomUpdateView. fetchRomUpdate checks for a new ROM,
 * startUpgrade asks the device to begin, and one of two install methods subscribes to progress
 * callbacks guarded by a timer. Both timers post to one lazily created Handler, and each timer
 * task reports a timeout and then calls release(). release() nulls the view and the loading view,
 * which turns every later callback and timer task into a no-op without removing pending posts.
 */
package com.quarinor.speaker.presenter;

import android.content.Context;
import android.os.Handler;

import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.callback2.PlayerListener;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.net.callback.RomUpdateCallback;
import com.quarinor.speaker.presenter.mqtt.OtaUpdatePresenter;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.RomUpdateView;
import com.quarinor.speaker.util.LogUtil;

import okhttp3.Request;

public class RomUpdatePresenter extends OtaUpdatePresenter {

    private final int maxRetries = 5;
    private ProgressView loadingView;
    private RomUpdateView otaView;
    /**
     * Created on first use by getHandler; both install methods and their callbacks share it.
     */
    private Handler handler;
    /**
     * Runs when installWithTimeout hears nothing for TIMEOUT ms. It reports onTimeout and releases,
     * so later install callbacks are ignored.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // The null check makes a task that fires after release() do nothing.
            if (otaView != null) {
                otaView.onTimeout();
                release();
            }
        }
    };
    /**
     * Runs delayMillis after installWithDelay unless onInstalled or onInstallFailed cancels it first.
     * It reports onInstallTimeout and releases.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (otaView != null) {
                otaView.onInstallTimeout();
                release();
            }
        }
    };

    public RomUpdatePresenter(Context context, RomUpdateView otaView, ProgressView loadingView) {
        super(context);
        this.otaView = otaView;
        this.loadingView = loadingView;
    }

    private Handler getHandler() {
        if (this.handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first install
            // call must come from a thread that has one, such as the main thread.
            this.handler = new Handler();
        }
        return this.handler;
    }

    private void showLoading() {
        if (this.loadingView != null) {
            this.loadingView.showProgress(0);
        }
    }

    private void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.onFinished();
        }
    }

    @Override
    public void release() {
        // A second call does nothing. Pending timer posts stay on the Handler but find a null view
        // when they run.
        if (this.otaView != null) {
            this.otaView = null;
            this.loadingView = null;
        }
    }

    public void fetchRomUpdate(String hardwareVersion, String romVersion, String deviceType, String model, String deviceId) {
        showLoading();
        requestRomUpdate(hardwareVersion, romVersion, deviceType, model, deviceId, new RomUpdateCallback<RomUpdateBean>() {
            @Override
            public void onSuccess(RomUpdateBean response) {
                // The loading indicator is hidden on both outcomes before the view is told.
                hideLoading();
                if (otaView != null) {
                    otaView.showRomUpdate(response);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                if (otaView != null) {
                    otaView.showMessage(errorCode, errorMsg);
                }
            }
        });
    }

    public void startUpgrade(String deviceId) {
        showLoading();
        requestUpgrade(deviceId, new OtaCheckCallback() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                if (otaView != null) {
                    otaView.showDownloadError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String result, Request request) {
                // The result text and the request are not used; success only tells the view that
                // the update has started.
                hideLoading();
                if (otaView != null) {
                    otaView.onUpdateStart();
                }
            }
        });
    }

    /**
     * 300000 ms is five minutes. onDownloadProgress, onDownloadStarted and onDownloadEnded restart
     * that window. onInstallStarted and onDownloadFailed cancel it without restarting, so no
     * timeout follows them. onInstalled and onInstallFailed only log.
     */
    public void installWithTimeout(String deviceId) {
        // Example: a progress callback at 60 s moves the deadline to 360 s. If no restarting
        // callback arrives for 300 s, timeoutTask reports onTimeout.
        final long TIMEOUT = 300000;
        this.handler = getHandler();
        // Posted before subscribing, so the window also covers a device that never answers.
        this.handler.postDelayed(this.timeoutTask, TIMEOUT);
        subscribeRomUpdate(deviceId, new PlayerListener() {
            @Override
            public void onDownloadProgress(int progress) {
                if (otaView != null) {
                    // Removing before posting keeps a single pending timeoutTask, so the deadline
                    // counts from the latest callback.
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, TIMEOUT);
                    otaView.showDownloadProgress(progress);
                }
            }

            @Override
            public void onInstallStarted(int rebootDelay) {
                if (otaView != null) {
                    // The download phase is over, so no timeout guards the install or reboot that
                    // follows.
                    handler.removeCallbacks(timeoutTask);
                    otaView.showRebootDelay(rebootDelay);
                }
            }

            @Override
            public void onDownloadFailed() {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    otaView.onDownloadFailed();
                }
            }

            @Override
            public void onDownloadStarted() {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, TIMEOUT);
                    otaView.onDownloadStarted();
                }
            }

            @Override
            public void onInstalled() {
                // In this mode install results are only logged; the view is not told.
                LogUtil.log("onInstallFinish");
            }

            @Override
            public void onDownloadEnded() {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, TIMEOUT);
                    otaView.onDownloadEnded();
                }
            }

            @Override
            public void onInstallFailed() {
                LogUtil.log("onInstallFail");
            }
        });
    }

    /**
     * Only onInstalled and onInstallFailed act here; either one cancels progressTask before updating
     * the view. The other callbacks leave the timer running.
     */
    public void installWithDelay(String deviceId, long delayMillis) {
        this.handler = getHandler();
        // progressTask is a separate Runnable from timeoutTask, so cancelling one here leaves any
        // timer from installWithTimeout untouched.
        this.handler.postDelayed(this.progressTask, delayMillis);
        subscribeRomUpdate(deviceId, new PlayerListener() {
            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onInstallStarted(int rebootDelay) {
            }

            @Override
            public void onDownloadFailed() {
            }

            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onInstalled() {
                LogUtil.log("onInstallFinish otaView = " + otaView);
                if (otaView != null) {
                    // Cancelling before onInstalled keeps progressTask from also reporting
                    // onInstallTimeout later.
                    handler.removeCallbacks(progressTask);
                    otaView.onInstalled();
                }
            }

            @Override
            public void onDownloadEnded() {
            }

            @Override
            public void onInstallFailed() {
                LogUtil.log("onInstallFail otaView = " + otaView);
                if (otaView != null) {
                    handler.removeCallbacks(progressTask);
                    otaView.onInstallFailed();
                }
            }
        });
    }
}
