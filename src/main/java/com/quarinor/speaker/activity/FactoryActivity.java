/*
 * Factory diagnostics screen that lists info rows through FactoryInfoAdapter and fills the MQTT
 * device row with the bound device's online state. The row is found by its label text at start-up
 * and again on each tap, and loadDeviceStatus writes its result into that row. Tapping the H5 test
 * row opens the QR scanner under request code 3001, and onActivityResult reads the scan text from
 * that result.
 */
package com.quarinor.speaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.FactoryInfoAdapter;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.device.UniDeviceStatus;
import android.support.v7.widget.DividerItemDecoration;
import com.quarinor.speaker.zxing.CaptureActivity;
import com.altemex.lib.msgcenter.bean.DeviceStatus;

public class FactoryActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    FactoryInfoAdapter adapter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_factory);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.title_factory));

        setupRecyclerView();
        // The adapter exists only after setupRecyclerView, so this lookup must follow it; the row
        // is found by matching its label string.
        int unionIndex = adapter.indexOf(getString(R.string.mqtt_device_altemex));
        loadDeviceStatus(unionIndex);
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FactoryInfoAdapter(this);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter.setOnItemClickListener(new FactoryInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows are matched on their displayed text, so changing a label in resources
                // changes which row triggers which action.
                if (adapter.getItemText(position).equals(getString(R.string.h5_test))) {
                    startScan();
                }

                if (adapter.getItemText(position).equals(getString(R.string.mqtt_device_altemex))) {
                    loadDeviceStatus(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void startScan() {
        Intent intent2 = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent2, 3001);
    }

    private void loadDeviceStatus(final int index) {
        UniDeviceStatus unionState = AltemexManager.getInstance().getAppDeviceState();
        // The state, its DeviceStatus and a non-empty udid must all be present; otherwise the row
        // just shows that no device is bound.
        if (unionState != null && unionState.getDeviceStatus() != null && !TextUtils.isEmpty(unionState.getDeviceStatus().getUdid())) {
            final String udid = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus().getUdid();
            AltemexManager.getInstance().getDeviceOnlineState(udid, "YOUR_MQTT_APP_KEY", new HttpResultCallback<DeviceStatus>() {
                @Override
                protected void handleSuccess(int requestCode, DeviceStatus obj) {
                    FactoryActivity.this.hideLoadingDialog();
                    // The row value becomes the udid, then " : ", then an online or offline label
                    // chosen from obj.getOnline().
                    String text = udid + " : " + (obj.getOnline() ? "在线" : "离线");
                    adapter.setItemValue(index, text);
                }

                @Override
                protected void showError(int stateCode) {
                    // The error path also writes a text into the same row, so the row shows an
                    // outcome on both paths.
                    FactoryActivity.this.dismissLoadingDialog();
                    super.showError(stateCode);
                    String text = udid + " : " + "获取失败stateCode";
                    adapter.setItemValue(index, text);
                }
            });
        } else {
            adapter.setItemValue(index, "当前没有绑定的设备");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for scanner results under code 3001 that come back as RESULT_OK with data.
        if (data != null && requestCode == 3001 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (TextUtils.isEmpty(result)) {
                return;
            }
        }
    }
}
