/*
 * Final screen of the presenter-driven upgrade. It picks the title, hint and image from the
 * isUpgradeSucceed extra set by OtaNavigator.openUpgradeResult. Back is ignored, and the confirm
 * button leaves through returnToMain.
 */
package com.quarinor.speaker.activity.ota;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;

public class OtaUpgradeResultActivity extends BaseActivity {

    @BindView(R.id.tv_hint1) TextView tvHint1;
    @BindView(R.id.tv_hint2) TextView tvHint2;
    @BindView(R.id.iv_upgrade_result) ImageView ivUpgradeResult;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ota_upgrade_result);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // A missing extra defaults to false, so the failure texts and the failure image are shown.
        boolean isUpgradeSucceed = getIntent().getBooleanExtra("isUpgradeSucceed", false);
        tvHint1.setText(getString(isUpgradeSucceed ? R.string.ota_upgrade_success : R.string.ota_upgrade_failed));
        tvHint2.setText(getString(isUpgradeSucceed ? R.string.ota_upgrade_success_hint : R.string.ota_upgrade_failed_hint));
        ivUpgradeResult.setImageResource(isUpgradeSucceed ? R.drawable.ota_upgrade_ok : R.drawable.ota_upgrade_failed);
    }

    @Override // 不可使用返回键退出当前升级结果页面
    public void onBackPressed() {

    }

    @OnClick(R.id.tv_sure)
    void tv_sure() {
        // The reused Intent still carries isFromSetting from startDownload, and returnToMain reads
        // it to decide between finishing and jumping to MainActivity.
        OtaNavigator.returnToMain(this);
    }
}
