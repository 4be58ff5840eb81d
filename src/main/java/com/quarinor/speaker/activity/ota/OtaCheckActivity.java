/*
 * Shows an animated check screen while RomUpdatePresenter asks whether a ROM update exists for the
 * device passed in the intent. The presenter gets this activity as its ProgressView, which starts
 * and stops the image's frame animation. It also gets an anonymous RomUpdateView, which forwards a
 * result to the check-result screen or, on a message, toasts it and opens the upgrade result as
 * failed. onDestroy releases the presenter.
 */
package com.quarinor.speaker.activity.ota;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.RomUpdateBean;
import com.quarinor.speaker.bean.confignet.DeviceInfo;
import com.quarinor.speaker.presenter.RomUpdatePresenter;
import com.quarinor.speaker.presenter.view.ProgressView;
import com.quarinor.speaker.presenter.view.RomUpdateView;
import com.quarinor.speaker.util.ToastUtil;

public class OtaCheckActivity extends BaseActivity implements ProgressView {

    private RomUpdatePresenter presenter;
    private AnimationDrawable animation;

    @BindView(R.id.iv_ota_check)
    ImageView ivOtaCheck;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ota_check);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // The ImageView's drawable must be an AnimationDrawable, or this cast throws.
        animation = (AnimationDrawable) ivOtaCheck.getDrawable();
        presenter = new RomUpdatePresenter(this, new RomUpdateView() {
            @Override
            public void showRomUpdate(RomUpdateBean data) {
                OtaNavigator.openCheckResult(OtaCheckActivity.this, data);
            }

            @Override
            public void showMessage(String title, String info) {
                ToastUtil.show(info);
                OtaNavigator.openUpgradeResult(OtaCheckActivity.this, false);
            }
        }, this);
        // Without a deviceInfo extra the fetch still runs, with all five arguments null.
        DeviceInfo deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        if (deviceInfo != null) {
            presenter.fetchRomUpdate(deviceInfo.getHardwareVersion(), deviceInfo.getRomVersion(), deviceInfo.getDeviceType(), deviceInfo.getModel(), deviceInfo.getDeviceId());
        } else {
            presenter.fetchRomUpdate(null, null,null,null,null);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void showProgress(int progress) {
        // The progress value is not read. Any progress report simply starts the animation.
        animation.start();
    }

    @Override
    public void onFinished() {
        animation.stop();
    }
}
