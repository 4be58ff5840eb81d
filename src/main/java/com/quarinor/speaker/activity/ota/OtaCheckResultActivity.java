/*
 * Shows the outcome of an update check from a RomUpdateBean passed in as a JSON string extra. A
 * parsed bean with ret 0 shows the upgrade panel, with the version, the notes and, depending on
 * update_type, a skip button. Anything else shows the up-to-date panel. The buttons hand off to
 * OtaNavigator, either to the download screen or back to the main screen.
 */
package com.quarinor.speaker.activity.ota;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaeger.library.StatusBarUtil;
import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.RomUpdateBean;

public class OtaCheckResultActivity extends BaseActivity {

    @BindView(R.id.layout_need_upgrade)
    View viewNeedUpgrade;
    @BindView(R.id.tv_ota_version)
    TextView tvOtaVersion;
    @BindView(R.id.tv_ota_info)
    TextView tvOtaInfo;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.layout_is_latest)
    View viewIsLatest;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ota_check_result);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        showUpdateInfo();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    private void showUpdateInfo() {
        // The extra holds JSON text, which fastjson parses here into a RomUpdateBean.
        String romUpdateJson = getIntent().getStringExtra("RomUpdateBean");
        RomUpdateBean updateBean = JSON.parseObject(romUpdateJson, new TypeReference<RomUpdateBean>() {
        });
        // Only ret 0 counts as an available update. A bean with any other ret shows the up-to-date
        // panel.
        if (updateBean != null && updateBean.getRet() == 0) {
            viewIsLatest.setVisibility(View.GONE);
            viewNeedUpgrade.setVisibility(View.VISIBLE);

            tvOtaInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
            // A null version or null notes become empty strings, so the formatted text never shows
            // "null".
            tvOtaVersion.setText(String.format(getString(R.string.ota_need_upgrade), updateBean.getFw_ver() == null ? "" : updateBean.getFw_ver()));
            tvOtaInfo.setText(getString(R.string.ota_update_content) + "\n" + (updateBean.getVer_infos() == null ? "" : updateBean.getVer_infos()));

            updateSkipVisibility(updateBean.getUpdate_type());
        } else {
            viewIsLatest.setVisibility(View.VISIBLE);
            viewNeedUpgrade.setVisibility(View.GONE);
        }
    }

    private void updateSkipVisibility(String update_type) {
        // A missing or non-numeric update_type leaves type at 0, which shows skip. For example,
        // "1" or "3" hides it, while "2", "abc" or null keep it visible.
        int type = 0;
        try {
            type = Integer.parseInt(update_type);
        } catch (Exception ex) {
        }

        tvSkip.setVisibility(type == 1 || type == 3 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_upgrade_now)
    void tv_upgrade_now() {
        OtaNavigator.openDownload(this);
    }

    @OnClick(R.id.tv_skip)
    void tv_skip() {
        OtaNavigator.returnToMain(this);
    }

    @OnClick(R.id.tv_sure)
    void tv_sure() {
        OtaNavigator.returnToMain(this);
    }
}
