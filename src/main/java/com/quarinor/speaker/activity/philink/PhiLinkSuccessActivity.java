/*
 * Shows the network-setup success screen; its confirm button just closes the page.
 */
package com.quarinor.speaker.activity.philink;

import android.os.Bundle;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;

/**
 * PhiLink设备添加成功界面
 */
public class PhiLinkSuccessActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_config_net_success);
    }

    @Override
    public void initView() {
        StatusBarUtil.a(this, getResources().getColor(R.color.main_color), 0);
        // The activity is the click listener, and tv_confirm is the only view registered, so every
        // onClick closes the page.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onClick(View v) {
        closePage();
    }

    private void closePage() {
        finish();
    }
}
