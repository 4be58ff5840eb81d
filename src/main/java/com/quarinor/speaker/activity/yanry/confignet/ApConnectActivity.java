/*
 * Shows an animated guide while the app waits for the phone to join the speaker's hotspot.
 * initView switches the shared ConfigNetBeen into hotspot mode and arms the shared
 * ConfigNetPresenter with this activity as its LifecycleCallback. The presenter then reports back
 * through onConnected or onConnectFailed. Success opens ConfigNetActivity, while failure returns
 * to ApOpenWifiActivity. onDestroy detaches this activity from the presenter before the screen
 * goes away.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback.LifecycleCallback;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.ConfigNetPresenter;
import com.quarinor.speaker.util.ToastUtil;

/**
 * 等待手动或自动连接到音响热点
 */
public class ApConnectActivity extends BaseActivity implements LifecycleCallback {
    @BindView(R.id.tv_ap_connect_wifi_title)
    TextView mTvTitle;
    @BindView(R.id.iv_ap_connect_wifi_guide)
    ImageView mIvGuide;

    /**
     * Taken from the guide image's drawable in initView, started there and stopped in onDestroy.
     */
    private AnimationDrawable guideAnimation;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ap_connect_wifi);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        // The layout must give this image an AnimationDrawable; any other drawable type makes this
        // cast throw.
        guideAnimation = (AnimationDrawable) mIvGuide.getDrawable();
        guideAnimation.start();
        InstanceRegistry.getInstance(ConfigNetBeen.class).setMode(true);
        // The auto_connect extra defaults to true; ApOpenWifiActivity passes false when the user
        // comes back from system settings without a connection.
        InstanceRegistry.getInstance(ConfigNetPresenter.class).arm(getIntent().getBooleanExtra("auto_connect", true), this);
    }

    @Override
    protected void onDestroy() {
        InstanceRegistry.getInstance(ConfigNetPresenter.class).detach(this);
        guideAnimation.stop();
        super.onDestroy();
    }

    /**
     * Empty override: pressing back runs nothing on this screen.
     */
    @Override
    public void onBack() {

    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onConnected() {
        // This activity is not finished here, so it stays on the back stack beneath
        // ConfigNetActivity.
        startActivity(new Intent(this, ConfigNetActivity.class));
    }

    @Override
    public void onConnectFailed() {
        // On failure the user is sent back to join the hotspot through settings, and this screen
        // is finished.
        ToastUtil.showResString(R.string.connect_fail);
        startActivity(new Intent(this, ApOpenWifiActivity.class));
        finish();
    }
}
