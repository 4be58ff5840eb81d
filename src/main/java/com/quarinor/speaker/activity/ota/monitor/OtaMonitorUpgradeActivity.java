/*
 * Registers a PlayerListener with MqttManager and arms a main-looper timeout, both in initView.
 * Only the two install-outcome callbacks act: each one cancels the timeout and replaces this
 * screen with OtaMonitorUpgradeResultActivity. If the timeout fires first, a ConfirmDialog opens,
 * and its confirm click returns through OtaMonitorDialogListener to dismissAndFinish. Unlike the
 * presenter-driven screen, leaving never calls OtaNavigator, so the MqttManager OTA flag is left
 * as it is.
 */
package com.quarinor.speaker.activity.ota.monitor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.callback2.PlayerListener;
import com.quarinor.speaker.presenter.mqtt.MqttManager;
import com.quarinor.speaker.views.ConfirmDialog;

/**
 * Upgrade screen driven by MqttManager OTA callbacks instead of a presenter. A timer shows an
 * error dialog if no outcome arrives within upgradeTime minutes.
 */
public class OtaMonitorUpgradeActivity extends BaseActivity {

    @BindView(R.id.tv_hint2) TextView tvUpgradeHint;
    @BindView(R.id.iv_upgrade) ImageView ivUpgrade;

    /**
     * Bound to the main looper in initView, so the timeout Runnable runs on the UI thread where
     * the dialog can be shown.
     */
    private Handler handler;
    private Runnable timeoutRunnable;

    /**
     * The download and install-start callbacks are left empty because this screen only reacts to
     * the final install result.
     */
    private PlayerListener monitorListener = new PlayerListener() {
        @Override
        public void onDownloadStarted() {

        }

        @Override
        public void onDownloadProgress(int progress) {

        }

        @Override
        public void onInstallStarted(int rebootDelay) {

        }

        @Override
        public void onDownloadFailed() {

        }

        // onInstalled leads to the result screen as success, and onInstallFailed below leads to it
        // as failure. The timeout is cancelled first, so its dialog cannot appear over a finished
        // screen.
        @Override
        public void onInstalled() {
            handler.removeCallbacks(timeoutRunnable);
            finish();
            // The launching Intent is reused, so extras such as upgradeTime reach the result
            // screen together with isUpgradeSucceed.
            Intent intent = getIntent();
            intent.setClass(OtaMonitorUpgradeActivity.this, OtaMonitorUpgradeResultActivity.class);
            intent.putExtra("isUpgradeSucceed", true);
            startActivity(intent);
        }

        @Override
        public void onDownloadEnded() {

        }

        @Override
        public void onInstallFailed() {
            handler.removeCallbacks(timeoutRunnable);
            finish();
            Intent intent = getIntent();
            intent.setClass(OtaMonitorUpgradeActivity.this, OtaMonitorUpgradeResultActivity.class);
            intent.putExtra("isUpgradeSucceed", false);
            startActivity(intent);
        }
    };

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ota_upgrade);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // A missing extra gives 10 minutes; this one value drives both the hint text and the
        // timeout length.
        int upgradeTime = getIntent().getIntExtra("upgradeTime", 10);
        tvUpgradeHint.setText(String.format(getString(R.string.ota_restart_hint), upgradeTime));
        ((AnimationDrawable) ivUpgrade.getDrawable()).start();

        MqttManager.getInstance().addListener(monitorListener);
        handler = new Handler(getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                showTimeoutDialog();
            }
        };
        // 10 minutes becomes 10 * 60 * 1000 = 600000 ms. The Runnable is removed on either install
        // outcome or in onDestroy.
        handler.postDelayed(timeoutRunnable, upgradeTime * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops OTA callbacks from reaching this destroyed activity.
        MqttManager.getInstance().removeListener(monitorListener);
        // Removing the pending Runnable keeps the timeout dialog from being built for an activity
        // that is already destroyed.
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override // 不可使用返回键退出当前升级页面
    public void onBackPressed() {

    }

    private void showTimeoutDialog() {
        // The confirm button goes through OtaMonitorDialogListener and onDialogConfirm to
        // dismissAndFinish.
        new ConfirmDialog(this, R.string.ota_service_error, R.string.dialog_positive, OtaMonitorDialogListener.create(this)).show();
    }

    private void dismissAndFinish(Dialog dialog, View view) {
        dialog.dismiss();
        // After a timeout only this screen closes, and no result screen is opened.
        finish();
    }

    // Lets the dialog listener reach the private handler.
    static void onDialogConfirm(OtaMonitorUpgradeActivity activity, Dialog dialog, View view) {
        activity.dismissAndFinish(dialog, view);
    }
}
