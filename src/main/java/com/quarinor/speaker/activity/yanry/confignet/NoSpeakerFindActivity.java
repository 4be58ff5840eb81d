/*
 * Result screen shown when a Bluetooth scan found no speaker or found one that then failed to
 * connect. initView reads the shared ConfigNetBeen and picks the title, tip visibility, guide
 * image and button text from its found-device flag and its scan count. The retry button starts a
 * new scan through NetConfigHelper and keeps the RangeListener it returns. onActivityResult
 * forwards every request and result code to that listener. The back arrow and system back both
 * open the leave-setup dialog.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.confignet.ConfigNetBeen;
import com.quarinor.speaker.callback.RangeListener;
import com.quarinor.speaker.helpers.NetConfigHelper;
import com.quarinor.speaker.model.common.InstanceRegistry;

public class NoSpeakerFindActivity extends BaseActivity {

    @BindView(R.id.tv_no_speaker_find_try)
    TextView mTvNext;

    @BindView(R.id.iv_no_speaker_find_back)
    ImageView mTvBack;

    @BindView(R.id.tv_no_speaker_find_title)
    TextView mTvTitle;

    @BindView(R.id.tv_no_speaker_find_tip)
    TextView mTvTip;

    @BindView(R.id.iv_no_speaker_guide)
    ImageView mIvGuide;


    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_no_speaker_find);
    }

    /**
     * Null until the retry button is first pressed. Each retry replaces it, so only the latest
     * scan's handler receives activity results.
     */
    private RangeListener connectHandler;
    @Override
    public void initView() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.main_color), 0);
        // 3页的内容操作按钮显示都不同
        ConfigNetBeen configNetBeen = InstanceRegistry.getInstance(ConfigNetBeen.class);
        // A found device means connecting failed, so the tip is hidden and the try-again text is
        // used regardless of the scan count.
        if(configNetBeen.isFoundBtDevice()) {// 有设备连接错误的情况
            mTvTitle.setText(R.string.connect_fail);
            mTvTip.setVisibility(View.INVISIBLE);
            mIvGuide.setImageResource(R.drawable.connect_fail);
            mTvNext.setText(R.string.no_speaker_find_tryagain);
        } else {
            mTvTitle.setText(R.string.no_speaker_find_title);
            mTvTip.setVisibility(View.VISIBLE);
            mIvGuide.setImageResource(R.drawable.no_speaker_find);
            // Only a scan count of exactly 1 gets the retry text. A count of 0, 2 or more gets the
            // try-again text.
            if (configNetBeen.getBtScanTimes() == 1) {
                mTvNext.setText(R.string.no_speaker_find_retry);
            } else {
                mTvNext.setText(R.string.no_speaker_find_tryagain);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any retry are dropped here, because no handler exists yet.
        if(connectHandler != null) {
            connectHandler.onRangeChanged(requestCode, resultCode);
        }
    }

    /**
     * 返回按钮
     * */
    @OnClick(R.id.iv_no_speaker_find_back)
    void iv_no_speaker_find_back() {
        NetConfigHelper.showLeaveConfigDialog(this);
    }

    @OnClick(R.id.tv_no_speaker_find_try)
    void tv_no_speaker_find_try() {
        connectHandler = NetConfigHelper.startBluetoothScan(this, true);
    }

    @Override
    public void onBack() {
        // System back goes through the same leave dialog as the back arrow instead of closing the
        // screen directly.
        iv_no_speaker_find_back();
    }
}
