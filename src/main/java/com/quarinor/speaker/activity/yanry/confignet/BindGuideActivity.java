/*
 * First screen of speaker binding. It plays a guide animation and starts a Bluetooth scan when the
 * next button is tapped. Tapping next switches the shared ConfigNetBeen out of hotspot mode and
 * keeps the RangeListener returned by NetConfigHelper.startBluetoothScan. Every later activity
 * result is forwarded to that listener as a request code and result code. A long press on the same
 * button skips Bluetooth and opens ApConnectActivity directly. Entering the screen clears the
 * shared found-device flag.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback.RangeListener;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.helpers.NetConfigHelper;

/**
 * 绑定音箱引导
 */
public class BindGuideActivity extends BaseActivity {
    @BindView(R.id.tv_bind_guide_next)
    TextView mTvAddSpeaker;
    @BindView(R.id.iv_bind_guide_back)
    ImageView mTvBack;
    @BindView(R.id.iv_bind_guide)
    ImageView mIvTips;

    private AnimationDrawable tipsAnimation;
    /**
     * Null until next is tapped; activity results arriving before then are not forwarded.
     */
    private RangeListener callbackHandler;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_guide);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        // The layout must supply an AnimationDrawable for this image or the cast throws.
        tipsAnimation = (AnimationDrawable) mIvTips.getDrawable();
        tipsAnimation.start();
        // Reset on every entry, so the flag starts false for each visit to this screen.
        InstanceRegistry.getInstance(ConfigNetBeen.class).setFoundBtDevice(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation is stopped after super.onDestroy() has run.
        tipsAnimation.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackHandler != null) {
            // Only requestCode and resultCode are passed on; the result Intent is dropped.
            callbackHandler.onRangeChanged(requestCode, resultCode);
        }
    }

    @OnClick(R.id.tv_bind_guide_next)
    void tv_bind_guide_next() {
        // false selects the Bluetooth path; ApConnectActivity sets true for the hotspot path.
        InstanceRegistry.getInstance(ConfigNetBeen.class).setMode(false);
        // Each tap replaces the listener, so results go only to the one from the latest scan.
        callbackHandler = NetConfigHelper.startBluetoothScan(this, false);
    }

    @OnLongClick(R.id.tv_bind_guide_next)
    boolean enterAp() {
        startActivity(new Intent(this, ApConnectActivity.class));
        // Returning true consumes the long press, so Android does not also deliver a click and
        // start the Bluetooth scan.
        return true;
    }

    @OnClick(R.id.iv_bind_guide_back)
    void iv_bind_guide_back() {
        // Back only closes this screen, with no dialog, since no configuration has started yet.
        finish();
    }
}
