/*
 * Specializes BindDevicePresenter for WifiConnectActivity by turning its timeout, failure and
 * success hooks into dialogs and screens. A timeout and a bind failure each allow one retry
 * through a shared listener, which restarts the activity's countdown and calls rebind; the next
 * failure offers only abort. On success it opens the config-net success screen and reports the
 * device id through VolumeControlPresenter.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback2.DialogClickListener;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.mqtt.VolumeControlPresenter;
import com.quarinor.speaker.presenter.yanry.confignet.BindDevicePresenter;
import com.quarinor.speaker.views.ConfirmDialog;

class WifiConnectBindPresenter extends BindDevicePresenter {
    /**
     * Counts timeouts that arrived while a context was available; nothing here resets it, so retry
     * is offered once per presenter.
     */
    int retryCount;
    final WifiConnectActivity activity;
    DialogClickListener retryListener = WifiConnectNoNetworkRetryListener.create(this);

    WifiConnectBindPresenter(WifiConnectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    final void onRetryClicked(Dialog dialog, View v) {
        activity.startCountdown(30000);

        dialog.dismiss();

        rebind();
    }

    @Override
    protected void onTimeout() {
        Context context = getContext();
        if (context != null) {
            // The first timeout offers retry, the second offers abort, and a third or later shows
            // nothing; a null context leaves the count unchanged.
            if (++this.retryCount == 1) {
                new ConfirmDialog(context, R.string.config_net_no_network_retry, R.string.retry, this.retryListener).show();
            } else if (this.retryCount == 2) {
                new ConfirmDialog(context, R.string.config_net_no_network, R.string.dialog_positive, WifiConnectNoNetworkAbortListener.getInstance()).show();
            }
        }
    }

    static void abortOnNoNetwork(Dialog dialog, View v) {
        dialog.dismiss();
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    @Override
    protected void onBindFailed() {
        Context context = getContext();
        if (context != null) {
            // Uses the activity's serverErrorShown flag, so if a server error was already shown
            // during configuration, binding gets only the abort dialog.
            if (activity.serverErrorShown) {
                new ConfirmDialog(context, R.string.config_net_server_error, R.string.dialog_positive,
                        WifiConnectServerErrorAbortListener.getInstance()).show();
                return;
            }
            activity.serverErrorShown = true;
            new ConfirmDialog(context, R.string.config_net_server_error_retry, R.string.retry, this.retryListener).show();
        }
    }

    static void abortOnServerError(Dialog dialog, View v) {
        dialog.dismiss();
        InstanceRegistry.getInstance(ConfigNetBeen.class).abort();
    }

    @Override
    protected void onBindSuccess() {
        activity.startActivity(new Intent(activity, ConfigNetSuccessActivity.class));
        // Reads the deviceInfo that onDeviceFound stored on the activity.
        new VolumeControlPresenter(activity).notifyBindSuccess(activity.deviceInfo.getDeviceId());
    }
}
