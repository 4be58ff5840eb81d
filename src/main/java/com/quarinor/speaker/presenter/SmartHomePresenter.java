/*
 * Fetches the smart device list through SmartHomeModel and passes the result or the error to the
 * SmartHomeCallback, showing the BaseView loading hint around the call when asked. release() nulls
 * both the view and the callback, and every use checks for null, so an answer arriving after
 * release does nothing.
 */
package com.quarinor.speaker.presenter;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.SmartDeviceBean;
import com.quarinor.speaker.model.SmartHomeModel;
import com.quarinor.speaker.net.callback.DataCallback;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.view.SmartHomeCallback;

import java.util.List;

/**
 * Loads the speaker's smart devices for the smart home screen. Answers arriving after release()
 * are dropped.
 */
public class SmartHomePresenter {

    private BaseView view;
    private SmartHomeCallback callback;
    private final SmartHomeModel model = new SmartHomeModel();

    public SmartHomePresenter(BaseView view, SmartHomeCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    /** showLoading: the screen shows its loading hint until the answer is in. */
    public void loadDevices(final boolean showLoading) {
        // With showLoading false, no hint is shown and the answer hides none.
        if (showLoading && view != null) {
            view.showLoading(R.string.loading);
        }
        model.getDevices(new DataCallback<SmartDeviceBean>() {
            @Override
            public void onSuccess(List<SmartDeviceBean> data) {
                // The captured showLoading flag is checked again, so only a hint this call showed
                // gets hidden.
                if (showLoading && view != null) {
                    view.hideLoading();
                }
                if (callback != null) {
                    callback.onDevicesLoaded(data);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (showLoading && view != null) {
                    view.hideLoading();
                }
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * The request already sent is not cancelled here; its answer finds the view and callback null.
     */
    public void release() {
        view = null;
        callback = null;
    }
}
