/*
 * Runs the ROM upgrade for the deviceId in the intent and shows its progress. initView builds a
 * RomUpdatePresenter with an anonymous RomUpdateView and no progress view, then calls
 * startUpgrade. When the presenter reports onUpdateStart, installWithTimeout is called for the
 * same deviceId. Progress updates the bar and the percentage text, and errors and failures open
 * the upgrade result as failed. A reboot delay opens the upgrade screen, and a timeout shows a
 * confirm dialog that leads back to the main screen.
 */
package com.quarinor.speaker.activity.ota;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.RomUpdatePresenter;
import com.quarinor.speaker.presenter.view.RomUpdateView;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.views.ConfirmDialog;
import com.quarinor.speaker.views.MyProgressView;

public class OtaDownloadActivity extends BaseActivity {

    private RomUpdatePresenter presenter;
    @BindView(R.id.mpv_progress)
    MyProgressView myProgressView;
    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ota_download);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Shows 0% until the first showDownloadProgress call.
        tvProgress.setText(0 + "%");
        presenter = new RomUpdatePresenter(this, new RomUpdateView() {
            @Override
            public void onUpdateStart() {
                // Reads the same deviceId extra as startUpgrade, so both steps target one device.
                presenter.installWithTimeout(getIntent().getStringExtra("deviceId"));
            }

            @Override
            public void showDownloadError(String title, String info) {
                ToastUtil.show(info);
                OtaNavigator.openUpgradeResult(OtaDownloadActivity.this, false);
            }

            @Override
            public void showDownloadProgress(int progress) {
                myProgressView.setProgress(progress);
                tvProgress.setText(progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                OtaNavigator.openUpgradeResult(OtaDownloadActivity.this, false);
            }

            @Override
            public void showRebootDelay(int rebootDelay) {
                // Divides by 60 and rounds up: 90 becomes 2, 120 becomes 2, and 0 stays 0.
                rebootDelay = (int) Math.ceil(rebootDelay / 60f);
                OtaNavigator.openUpgrade(OtaDownloadActivity.this, rebootDelay);
            }

            @Override
            public void onTimeout() {
                showServiceError();
            }
        }, null);

        presenter.startUpgrade(getIntent().getStringExtra("deviceId"));

    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    private void showServiceError() {
        // OtaDownloadDialogListener.create receives this activity. The static onDialogConfirm
        // below is the package-level path into the private dismissAndExit.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.ota_service_error, R.string.dialog_positive, OtaDownloadDialogListener.create(this));
        confirmDialog.show();
    }

    private void dismissAndExit(Dialog dialog, View button) {
        // The dialog is dismissed before navigating so it is not left showing over the activity.
        dialog.dismiss();
        OtaNavigator.returnToMain(this);
    }

    /**
     * Static bridge that lets code in this package reach the private dismissAndExit for a given
     * activity.
     */
    static void onDialogConfirm(OtaDownloadActivity activity, Dialog dialog, View view) {
        activity.dismissAndExit(dialog, view);
    }
}
