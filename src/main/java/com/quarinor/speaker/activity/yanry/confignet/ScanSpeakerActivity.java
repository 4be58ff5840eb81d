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
import com.quarinor.speaker.presenter.yanry.confignet.NetConfigPresenter;

/**
 * Shows scan progress and reacts to the scanner's lifecycle callbacks. onConnecting marks a device
 * as found, onConnected moves on to ConfigNetActivity, and onConnectFailed moves on to
 * NoSpeakerFindActivity.
 */
public class ScanSpeakerActivity extends BaseActivity  implements LifecycleCallback {

    @BindView(R.id.tv_scanning_title)
    TextView mTvTitle;

    @BindView(R.id.tv_scanning_tip)
    TextView tvTip;

    @BindView(R.id.iv_sacn_speaker_guide)
    ImageView mIvScan;
    private AnimationDrawable scanAnimation;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_speaker);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.main_color), 0);
        scanAnimation = (AnimationDrawable) mIvScan.getDrawable();
        scanAnimation.start();
        // 添加扫描器生命周期回调
        InstanceRegistry.getInstance(NetConfigPresenter.class).connect(this);
    }

    @Override
    protected void onDestroy() {
        scanAnimation.stop();
        InstanceRegistry.getInstance(NetConfigPresenter.class).detach(this);
        super.onDestroy();
    }

    /**
     * Back is ignored while scanning, so this screen is left only through the scanner callbacks.
     */
    @Override
    public void onBack() {
        // do nothing
    }

    private boolean foundBtDevice;
    @Override
    public void onConnecting() {// 显示连接中
        mTvTitle.setText(R.string.connecting_bt_title);
        tvTip.setText(R.string.connecting_bt_tip);
        foundBtDevice = true;
        InstanceRegistry.getInstance(ConfigNetBeen.class).setFoundBtDevice(true);
    }

    @Override
    public void onConnected() {
        startActivity(new Intent(this, ConfigNetActivity.class));
        finish();
    }

    @Override
    public void onConnectFailed() {
        // The shared flag is cleared only if this screen never saw a device. Once onConnecting has
        // set it, it stays true, so NoSpeakerFindActivity shows its connection-failed state.
        if(!foundBtDevice) {
            InstanceRegistry.getInstance(ConfigNetBeen.class).setFoundBtDevice(false);
        }
        startActivity(new Intent(this, NoSpeakerFindActivity.class));
        finish();
    }
}
