/*
 * Shows the about screen with a fixed version label, a badge for a newer stored version code, and
 * rows that open the instructions screen or run an update check. Quick repeated taps on the app
 * icon reveal a hidden row that opens the developer menu. The tap timing for that is kept in two
 * fields that last for the activity's life.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.dev.DevMenuActivity;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.manager.ActivityStateUpdater;
import com.quarinor.speaker.util.AppInfoUtils;
import com.quarinor.speaker.util.PrefsUtil;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_new)
    TextView mTvNew;

    @BindView(R.id.rl_my_dev_view)
    View devView;

    // 上一次点击的时间
    private long lastClickTime = 0;
    // 设置点击计数器
    private int clickCount = 0;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initData() {
        setActionBarTitle(R.string.about);
        mTvVersion.setText("示例AI 1.0.0");
        refreshNewVersionBadge();
    }

    /**
     * The badge shows only when the stored code is non-empty, parses as an integer and is greater
     * than the installed version code. For example, a stored "12" against an installed 11 shows
     * it. A non-numeric value throws, and the catch hides the badge.
     */
    public void refreshNewVersionBadge() {
        try {
            String new_code = (String) PrefsUtil.getValue("app_new_vercode", "");
            if (!TextUtils.isEmpty(new_code) && Integer.valueOf(new_code) > AppInfoUtils.getVersionCode()) {
                mTvNew.setVisibility(View.VISIBLE);
            } else {
                mTvNew.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            mTvNew.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick(R.id.cl_instruction)
    public void getInstructionDetail() {
        Intent intent = new Intent(this, IntroductionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cl_update)
    public void ib_update() {
        new ActivityStateUpdater(this).checkUpdate(true);
    }


    @OnClick(R.id.iv_app_icon)
    public void showDevView() {

        long currentTime = System.currentTimeMillis();

        // A tap more than 400 ms after the previous one only restarts the timer. With taps under
        // 400 ms apart, taps two to five raise clickCount to 4, and the sixth reaches the branch
        // below and shows the row.
        if (currentTime - lastClickTime > 400) {  // 超过两次间隔的话 重新计算
            lastClickTime = currentTime;
            return;
        }

        if (clickCount > 3) {  // 连续快速点击多次后打开调试模式
            devView.setVisibility(View.VISIBLE);
            lastClickTime = currentTime;
            return;
        }

        clickCount++;
        lastClickTime = currentTime;
    }

    @OnClick(R.id.rl_my_dev_view)
    public void gotoDevActivity() {
        Intent intent = new Intent(this, DevMenuActivity.class);
        startActivity(intent);

    }

}
