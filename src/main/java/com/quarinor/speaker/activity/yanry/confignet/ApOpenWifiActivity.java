/*
 * Guides the user to join the speaker's hotspot through the system Wi-Fi settings. The tip text
 * comes from NetConfigHelper. Tapping the connect text opens settings with request code 10086.
 * When a result for that code arrives, the shared ConfigNetPresenter's connection state decides
 * whether ConfigNetActivity or ApConnectActivity comes next, and this screen finishes either way.
 * The back icon and the back action both show the same leave-configuration dialog.
 */
package com.quarinor.speaker.activity.yanry.confignet;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.presenter.yanry.confignet.ConfigNetPresenter;
import com.quarinor.speaker.helpers.NetConfigHelper;

public class ApOpenWifiActivity extends BaseActivity {
    @BindView(R.id.iv_ap_open_wifi_back)
    ImageView mIvBackView;
    @BindView(R.id.iv_ap_open_wifi_guide)
    ImageView mIvGuide;
    @BindView(R.id.tv_ap_open_wifi_connect)
    TextView mTvGotoConnect;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ap_open_wifi);
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        // The tip is built by NetConfigHelper from the ap_open_wifi_tip resource instead of being
        // fixed in the layout.
        tvTip.setText(NetConfigHelper.getFormattedApName(R.string.ap_open_wifi_tip));
    }

    @OnClick(R.id.iv_ap_open_wifi_back)
    public void iv_ap_open_wifi_back() {
        NetConfigHelper.showLeaveConfigDialog(this);
    }

    @OnClick(R.id.tv_ap_open_wifi_connect)
    public void tv_ap_open_wifi_connect() {
        // 10086 is only the request code matched in onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so leaving settings in any way runs the connection check.
        if (requestCode == 10086) {
            if (InstanceRegistry.getInstance(ConfigNetPresenter.class).isConnected()) {
                startActivity(new Intent(this, ConfigNetActivity.class));
            } else {
                // Passing auto_connect=false overrides ApConnectActivity's default of true.
                startActivity(new Intent(this, ApConnectActivity.class).putExtra("auto_connect", false));
            }
            // Finishing here leaves only the next screen on the stack.
            finish();
        }
    }

    @Override
    public void onBack() {
        // Same dialog as the back icon, so both exits behave alike.
        NetConfigHelper.showLeaveConfigDialog(this);
    }
}
