/*
 * Runs the speaker reboot screen: an animated image plays while a RebootPresenter reboots the
 * device named by the "deviceId" intent extra. The presenter reports back through BaseView to
 * start and stop the animation. On success or failure it logs a tracking event and calls
 * showResult, which replaces the animation with a result image, hint text and confirm button.
 * initData reads the bundle kept by initLayout to tell the presenter whether this is a recreated
 * instance, and onDestroy releases the presenter.
 */
package com.quarinor.speaker.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.presenter.contract.BaseView;
import com.quarinor.speaker.presenter.mqtt.RebootPresenter;
import com.quarinor.speaker.util.TrackUtils;

public class SpeakerRebootActivity extends BaseActivity implements BaseView {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_speaker_reboot)
    ImageView ivSpeakerReboot;
    @BindView(R.id.iv_reboot_result)
    ImageView ivRebootResult;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private AnimationDrawable animation;
    private RebootPresenter presenter;
    /**
     * Held so initData can pass whether the activity was restored (non-null bundle) rather than
     * opened fresh.
     */
    private Bundle savedState;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speaker_reboot);
        savedState = savedInstanceState;
    }

    @Override
    public void initData() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        // The layout's reboot image must carry an AnimationDrawable, or this cast throws;
        // showLoading and hideLoading drive it.
        animation = (AnimationDrawable) ivSpeakerReboot.getDrawable();
        // 0x0 is a fully transparent ARGB color, so the title bar shows the status-bar color
        // behind it.
        rlTitle.setBackgroundColor(0x0);
        mIvBack.setVisibility(View.GONE);
        presenter = new RebootPresenter(this, this, new RebootPresenter.RebootCallback() {
            @Override
            public void onSuccess() {
                TrackUtils.onEvent(SpeakerRebootActivity.this, "REBOOT_SUCCEED");
                showResult(true);
            }

            @Override
            public void onFailure(String error) {
                TrackUtils.onEvent(SpeakerRebootActivity.this, "REBOOT_FAILED");
                showResult(false);
            }
        });
        // The second argument is true only when a saved instance state was handed to initLayout.
        presenter.startReboot(getIntent().getStringExtra("deviceId"), savedState != null);
    }

    /**
     * Hides the animation and shows the result image, hint and confirm button, the only way off
     * this screen once the reboot resolves.
     */
    private void showResult(boolean success) {
        ivSpeakerReboot.setVisibility(View.GONE);
        ivRebootResult.setVisibility(View.VISIBLE);
        tvSure.setVisibility(View.VISIBLE);
        if (success) {
            ivRebootResult.setImageResource(R.drawable.ota_upgrade_ok);
            tvHint.setText(R.string.reboot_success);
        } else {
            ivRebootResult.setImageResource(R.drawable.ota_upgrade_failed);
            tvHint.setText(R.string.reboot_failed);
        }
    }


    // Back navigation is disabled; the page is closed with the sure button.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class teardown so the presenter stops calling back into a screen
        // that is going away.
        presenter.release();
    }

    @OnClick(R.id.tv_sure)
    public void clickSure() {
        finish();
    }

    @Override
    public void showLoading(int time) {
        animation.start();
    }

    @Override
    public void hideLoading() {
        animation.stop();
    }
}
