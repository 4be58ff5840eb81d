/*
 * Shows the installing screen while a RomUpdatePresenter runs installWithDelay with the deviceId
 * and upgradeTime taken from the Intent. The presenter's RomUpdateView callbacks choose the next
 * step through OtaNavigator or an error dialog. The dialog's confirm click comes back through
 * OtaUpgradeDialogListener and onDialogConfirm to dismissAndExit. The presenter is created in
 * initView and released in onDestroy.
 */
package com.quarinor.speaker.activity.ota;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.RomUpdatePresenter;
import com.quarinor.speaker.presenter.view.RomUpdateView;
import com.quarinor.speaker.views.ConfirmDialog;

public class OtaUpgradeActivity extends BaseActivity {

    @BindView(R.id.tv_hint2) TextView tvUpgradeHint;
    @BindView(R.id.iv_upgrade) ImageView ivUpgrade;

    private RomUpdatePresenter presenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ota_upgrade);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // The hint is ota_restart_hint formatted with upgradeTime, so the screen shows the same
        // minute count that sets the delay below.
        tvUpgradeHint.setText(
                String.format(getString(R.string.ota_restart_hint), getIntent().getIntExtra("upgradeTime", 10)));
        ((AnimationDrawable) ivUpgrade.getDrawable()).start();
        // onInstalled opens the result as success and onInstallFailed as failure. onInstallTimeout
        // shows the error dialog. Each result switch finishes this screen.
        presenter = new RomUpdatePresenter(this, new RomUpdateView() {
            @Override
            public void onInstalled() {
                OtaNavigator.openUpgradeResult(OtaUpgradeActivity.this, true);
            }

            @Override
            public void onInstallFailed() {
                OtaNavigator.openUpgradeResult(OtaUpgradeActivity.this, false);
            }

            @Override
            public void onInstallTimeout() {
                showServiceErrorDialog();
            }
        }, null);
        // Minutes are converted to milliseconds, so the default of 10 gives 10 * 60 * 1000 =
        // 600000. deviceId comes from the Intent that OtaNavigator carried along from
        // startDownload.
        presenter.installWithDelay(getIntent().getStringExtra("deviceId"),
                getIntent().getIntExtra("upgradeTime", 10) * 60 * 1000);
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned only in initView, so this call relies on initView having run
        // before the activity is destroyed.
        presenter.release();
        super.onDestroy();
    }

    @Override // 不可使用返回键退出当前升级页面
    public void onBackPressed() {

    }

    private void showServiceErrorDialog() {
        // The confirm button is wired to OtaUpgradeDialogListener, which routes back into
        // dismissAndExit.
        new ConfirmDialog(this, R.string.ota_service_error, R.string.dialog_positive, OtaUpgradeDialogListener.create(this)).show();
    }

    private void dismissAndExit(Dialog dialog, View view) {
        dialog.dismiss();
        // Leaving through returnToMain also clears the MqttManager OTA flag and respects
        // isFromSetting.
        OtaNavigator.returnToMain(OtaUpgradeActivity.this);
    }

    // Lets the dialog listener reach the private handler.
    static void onDialogConfirm(OtaUpgradeActivity activity, Dialog dialog, View view) {
        activity.dismissAndExit(dialog, view);
    }
}
