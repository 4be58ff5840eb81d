/*
 * Drives a lamp on/off setting and a TTS voice setting for a ToggleView. Each set or load call
 * sends a request through SelfDefineManager, and the result comes back in one of two ways: as an
 * error on the request callback, or as an EventBus event handled on the main thread. Set calls
 * start a 10-second toast timeout through notifyPresenter, and refresh() cancels it; every error
 * path and every event handler calls refresh(). The constructor registers with EventBus, so
 * unregister() must be called when the view goes away, after which view callbacks are skipped.
 */
package com.quarinor.speaker.presenter;

import android.os.Handler;
import android.os.Looper;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseController;
import com.quarinor.speaker.event.CounterEvent;
import com.quarinor.speaker.event.SsidEvent;
import com.quarinor.speaker.event.PasswordEvent;
import com.quarinor.speaker.event.ProgressEvent;
import com.quarinor.speaker.player.SelfDefineManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.ToggleView;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DormantLampPresenter extends BaseController {

    private ToggleView view;

    /**
     * Bound to the main looper, so timeoutTask runs on the UI thread whichever thread calls
     * notifyPresenter.
     */
    private Handler handler;

    public DormantLampPresenter(ToggleView view, ProgressView progressView) {
        this.view = view;
        this.progressView = progressView;
        handler = new Handler(Looper.getMainLooper());
        // Registration lasts until unregister(), so events that arrive without a preceding request
        // still reach the handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void notifyPresenter(int loadingRes) {
        // 10 * 1000 = 10000 ms. A result event or a request error within that window calls
        // refresh(), which removes the post before it runs.
        long timeout = 10 * 1000;
        this.handler.postDelayed(this.timeoutTask, timeout);
        super.notifyPresenter(loadingRes);
    }

    @Override
    protected void refresh() {
        // removeCallbacks drops every pending post of timeoutTask, so one refresh() clears the
        // timeouts of two overlapping set calls.
        handler.removeCallbacks(timeoutTask);
        super.refresh();
    }

    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Only a toast is shown here; the view gets no error callback when the timeout fires.
            ToastUtil.showResString(R.string.network_error_retry);
        }
    };

    /**
     * Success is left empty because the outcome comes through onSetDormantLampEvent. On error the
     * view gets onLampSetError, the same reaction as a nonzero event value.
     */
    public void setDormantLamp(boolean onOrOff) {
        // Passes R.string.empty_str as the loading text resource; this call also arms the
        // 10-second timeout.
        notifyPresenter(R.string.empty_str);
        SelfDefineManager.getInstance().modifyDormantLightStatus(onOrOff,
                new HttpResultCallback<BsResponse>() {
                    @Override
                    protected void handleSuccess(int code, BsResponse data) {
                    }

                    @Override
                    protected void showError(int code) {
                        super.showError(code);
                        refresh();
                        if (view != null) {
                            view.onLampSetError();
                        }
                    }
                });
    }

    /**
     * Same flow as setDormantLamp for the voice: the outcome comes through onChangeTtsPlayerEvent,
     * and a request error calls onVoiceSetError.
     */
    public void setTtsPlayer(String voiceName) {
        notifyPresenter(R.string.empty_str);
        SelfDefineManager.getInstance().modifyTtsPlayer(voiceName, new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int code, BsResponse data) {
            }

            @Override
            protected void showError(int code) {
                super.showError(code);
                refresh();
                if (view != null) {
                    view.onVoiceSetError();
                }
            }
        });
    }

    /**
     * Loads without notifyPresenter, so no timeout is armed; refresh() on error only cancels a
     * timeout left by a set call. The state arrives through onGetDormantLampEvent.
     */
    public void loadDormantLamp() {
        SelfDefineManager.getInstance().getLightingStatus(new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int code, BsResponse data) {
            }

            @Override
            protected void showError(int code) {
                super.showError(code);
                refresh();
                if (view != null) {
                    view.onLampLoadError();
                }
            }
        });
    }

    /**
     * Requests device info, and the voice name comes back through onGetTtsPlayerEvent. No timeout
     * is armed here either.
     */
    public void loadTtsPlayer() {
        SelfDefineManager.getInstance().getDeviceInfo(new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int code, BsResponse data) {
            }

            @Override
            protected void showError(int code) {
                super.showError(code);
                refresh();
                if (view != null) {
                    view.onVoiceLoadError();
                }
            }
        });
    }

    /**
     * After this no events are delivered, and the null checks skip every view call made by
     * callbacks still in flight.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
        view = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDormantLampEvent(ProgressEvent event) {
        // refresh() runs before the view check, so the timeout is cancelled even when the view is
        // already gone.
        refresh();
        // 0 leads to onLampSet; any other value leads to onLampSetError, matching the error path of
        // setDormantLamp.
        if (event.getValue() == 0) {
            if (view != null) {
                view.onLampSet();
            }
        } else {
            if (view != null) {
                view.onLampSetError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTtsPlayerEvent(CounterEvent event) {
        refresh();
        // 0 leads to onVoiceSet; any other value leads to onVoiceSetError, matching the error path
        // of setTtsPlayer.
        if (event.getValue() == 0) {
            if (view != null) {
                view.onVoiceSet();
            }
        } else {
            if (view != null) {
                view.onVoiceSetError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDormantLampEvent(SsidEvent event) {
        refresh();
        // A null value is handled like a failed request (onLampLoadError, as in loadDormantLamp).
        // Otherwise the string "0" enables the view.
        if (event.getValue() != null) {
            if (view != null) {
                // Example: value "0" gives showLampState(true); "1" or any other non-null string
                // gives false.
                view.showLampState(event.getValue().equals("0"));
            }
        } else {
            if (view != null) {
                view.onLampLoadError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTtsPlayerEvent(PasswordEvent event) {
        refresh();
        // A null value is handled like a failed loadTtsPlayer (onVoiceLoadError).
        if (event.getValue() != null) {
            if (view != null) {
                view.showVoice(event.getValue());
            }

        } else {
            if (view != null) {
                view.onVoiceLoadError();
            }
        }
    }
}
