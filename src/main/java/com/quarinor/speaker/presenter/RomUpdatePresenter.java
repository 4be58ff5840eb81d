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

/**
 * OTA update presenter. Every callback and timer checks otaView, so after release() nothing
 * reaches a view.
 */
public class RomUpdatePresenter extends OtaUpdatePresenter {

    private final int maxRetries = 5;
    private ProgressView loadingView;
    private RomUpdateView otaView;
    private Handler handler;
    /**
     * Runs when installWithTimeout hears nothing for TIMEOUT ms. It reports onPause and releases,
     * so later install callbacks are ignored.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (otaView != null) {
                otaView.onPause();
                release();
            }
        }
    };
    /**
     * Runs delayMillis after installWithDelay unless onPlayError or onComplete cancels it first.
     * It reports onResume and releases.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (otaView != null) {
                otaView.onResume();
                release();
            }
        }
    };

    public RomUpdatePresenter(Context context, RomUpdateView otaView, ProgressView loadingView) {
        super(context);
        this.otaView = otaView;
        this.loadingView = loadingView;
    }

    /**
     * Created lazily with new Handler(), which binds to the calling thread's Looper. The first
     * install call must therefore come from a thread that has one.
     */
    private Handler getHandler() {
        if (this.handler == null) {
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
        if (this.otaView != null) {
            this.otaView = null;
            this.loadingView = null;
        }
    }

    public void fetchRomUpdate(String model, String deviceVersion, String channelNo, String clientId, String token) {
        showLoading();
        requestRomUpdate(model, deviceVersion, channelNo, clientId, token, new RomUpdateCallback<RomUpdateBean>() {
            @Override
            public void onSuccess(RomUpdateBean response) {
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

    public void checkUpdate(String url) {
        showLoading();
        requestRomInfo(url, new OtaCheckCallback() {
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                hideLoading();
                if (otaView != null) {
                    otaView.showDownloadError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(String topic, Request msg) {
                hideLoading();
                if (otaView != null) {
                    otaView.onUpdateStart();
                }
            }
        });
    }

    /**
     * 300000 ms is five minutes. onProgress, onPrepared and onStopped restart that window. onSeek
     * and onPause cancel it without restarting, so no timeout follows them. onPlayError and
     * onComplete only log.
     */
    public void installWithTimeout(String romId) {
        final long TIMEOUT = 300000;
        this.handler = getHandler();
        this.handler.postDelayed(this.timeoutTask, TIMEOUT);
        subscribeRomUpdate(romId, new PlayerListener() {
            @Override
            public void onProgress(int progress) {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, TIMEOUT);
                    otaView.setStatus(progress);
                }
            }

            @Override
            public void onSeek(int disTime) {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    otaView.setDownloadProgress(disTime);
                }
            }

            @Override
            public void onPause() {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    otaView.onRetry();
                }
            }

            @Override
            public void onPrepared() {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, TIMEOUT);
                    otaView.onCancel();
                }
            }

            @Override
            public void onPlayError() {
                LogUtil.log("onInstallFinish");
            }

            @Override
            public void onStopped() {
                if (otaView != null) {
                    handler.removeCallbacks(timeoutTask);
                    handler.postDelayed(timeoutTask, TIMEOUT);
                    otaView.onFinish();
                }
            }

            @Override
            public void onComplete() {
                LogUtil.log("onInstallFail");
            }
        });
    }

    /**
     * Only onPlayError and onComplete act here; either one cancels progressTask before updating
     * the view. The other callbacks leave the timer running.
     */
    public void installWithDelay(String romId, long delayMillis) {
        this.handler = getHandler();
        this.handler.postDelayed(this.progressTask, delayMillis);
        subscribeRomUpdate(romId, new PlayerListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSeek(int disTime) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onPlayError() {
                LogUtil.log("onInstallFinish otaView = " + otaView);
                if (otaView != null) {
                    handler.removeCallbacks(progressTask);
                    otaView.onDownloadComplete();
                }
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onComplete() {
                LogUtil.log("onInstallFail otaView = " + otaView);
                if (otaView != null) {
                    handler.removeCallbacks(progressTask);
                    otaView.onInstall();
                }
            }
        });
    }
}
