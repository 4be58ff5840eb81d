/*
 * Builds a developer screen whose buttons open test activities, query the cloud service through
 * AltemexManager, and bind a device. Binding, from the two text fields or from a fixed pair, goes
 * through bindAltemexDevice, which also stores the udid in a field that the online-state query
 * reads later. So the state button reports on the last udid a bind was tried for. Results come
 * back on callbacks that only log or show toasts. The activity is subscribed to the EventBus only
 * between onStart and onStop.
 */
package com.quarinor.speaker.activity.dev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.event2.PlayContentResultEvent;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.callback3.ResultListener;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.manager.AccountManager;
import com.altemex.lib.msgcenter.bean.BindDevice;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.utils.JsonTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevMenuActivity extends BaseActivity {

    @BindView(R.id.bt_bind_device)
    Button mBindDevice;
    @BindView(R.id.bt_bind_device_list)
    Button mBindDeviceList;
    @BindView(R.id.btn_bind_the_device)
    Button mBtnTheDevice;
    @BindView(R.id.bt_change_device)
    Button mBtnChangeDevice;
    @BindView(R.id.test_deviceudid_et)
    EditText mDeviceUdidEt;
    @BindView(R.id.test_deviceid_et)
    EditText mDeviceIdEt;
    @BindView(R.id.et_change_id)
    EditText mEtDevice;
    /**
     * Log tag shared by every log call here, so all output of this screen can be filtered under
     * one name.
     */
    private final String tag = "sdk_test";

    /**
     * Written by bindAltemexDevice before its request is sent, whatever the outcome, and read by
     * getBindDeviceState. Until a bind is tried it keeps its initial value.
     */
    String udid = "";

    @Override
    public void initLayout(Bundle savedInstanceState) {
        // Every id used by the @BindView and @OnClick annotations must exist in the bound view,
        // because the binding class looks each one up as required.
        setContentView(R.layout.activity_dev_menu);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop so the pair stays balanced. EventBus rejects
        // a second register of the same subscriber, and onPlayContentResultEvent receives events
        // only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop() stops event delivery before the activity finishes
        // stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // 音乐
    @OnClick(R.id.btn_music)
    public void gotoMusicTest() {
        startActivity(new Intent(DevMenuActivity.this, MediaPlayerTestActivity.class));
    }

    // 声音处理
    @OnClick(R.id.btn_audio)
    public void gotoAudioTest() {
        startActivity(new Intent(DevMenuActivity.this, AudioTestActivity.class));
    }

    // NLU测试
    @OnClick(R.id.btn_nlu)
    public void gotoNluTest() {
        startActivity(new Intent(DevMenuActivity.this, NluTestActivity.class));
    }

    // MQTT测试
    @OnClick(R.id.btn_mqtt)
    public void gotoMqttTest() {
        startActivity(new Intent(DevMenuActivity.this, MqttTestActivity.class));
    }

    @OnClick(R.id.bt_bind_cur_device)
    public void getCurBindDevice() {
    }

    // 获取设备的在线状态
    @OnClick(R.id.bt_bind_device_state)
    public void getBindDeviceState() {
        LogUtil.debug(tag, "getBindDeviceState mUdid = " + udid);
        // The query uses the udid from the last bind attempt. The callback runs with the parsed
        // DeviceStatus on success, or with only a request code on failure.
        AltemexManager.getInstance().getDeviceOnlineState(udid,
                "YOUR_ACCESS_TOKEN", new HttpResultCallback<DeviceStatus>() {
                    @Override
                    public void handleSuccess(int requestCode, DeviceStatus deviceStatus) {
                        LogUtil.debug(tag, " getBindDeviceState onActivityResult deviceStatus = "
                                + JsonTool.toJson(deviceStatus));
                        // A null status is only logged and ends with no toast, so the user sees
                        // nothing for it.
                        if (deviceStatus != null) {
                            if (deviceStatus.getOnline()) {
                                ToastUtil.show("设备在线");
                            } else {
                                ToastUtil.show("设备离线");
                            }
                        }
                    }

                    @Override
                    public void showError(int requestCode) {
                        LogUtil.error(tag, "getBindDeviceState onFailed stateCode = " + requestCode);
                        ToastUtil.show("获取设备状态失败");
                    }
                });
    }

    // 解除已经绑定的设备 这个功能,暂时不做
    @OnClick(R.id.bt_unbind_device)
    public void unBindDevice() {
    }

    // 绑定输入的设备
    @OnClick(R.id.btn_bind_the_device)
    public void bindTheDevice() {
        String deviceUdid = mDeviceUdidEt.getText().toString();
        String deviceId = mDeviceIdEt.getText().toString();
        // Both fields must be non-empty. TextUtils.isEmpty rejects only null or zero-length text,
        // so a field holding just spaces passes: udid " " with id "A" still reaches
        // bindAltemexDevice.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceUdid)) {
            bindAltemexDevice(deviceUdid, deviceId);
        } else {
            ToastUtil.show("deviceUdid或者deviceId为空");
        }
    }

    // 绑定设备 硬编码, 传入设备的udid 和 设备的id
    @OnClick(R.id.bt_bind_device)
    public void bindDevice() {
        LogUtil.debug(tag, "bindDevice ");
        String deviceUdid = "LTEzNDgzNzYzMzgwMDQwOUYzODk3ODI0Nw";
        String deviceId = "00409F38978247C1F88FB977";
        // Takes the same path as bindTheDevice, but with a fixed udid and id instead of the text
        // fields, so it also overwrites the stored udid.
        bindAltemexDevice(deviceUdid, deviceId);
    }

    /**
     * 根据输入选择要切换的设备udid, 只打印日志.
     */
    @OnClick(R.id.bt_change_device)
    public void changeDevice() {
        LogUtil.debug(tag, "changeDevice ");
        String other = "1";
        String def = "LTEzNDgzNzYzMzgwMDQwOUYzODk3ODI0Nw";
        String special = "LTEzNDgzNzYzMzgwMDQwOUYzOEE2RjRFMw"; // 1 给另外一个地址绑定
        // Exact string match: the text "1" selects special, while anything else, including " 1" or
        // an empty field, falls back to def.
        String changeUdid = mEtDevice.getText().toString().equals(other) ? special : def;
        // The chosen udid is only logged; neither the stored udid nor any binding changes.
        LogUtil.debug(tag, "changeDevice changeUdid = " + changeUdid);
    }

    private void bindAltemexDevice(String deviceUdid, String deviceId) {
        LogUtil.debug(tag, "bindAltemexDevice deviceUdid = " + deviceUdid);
        udid = deviceUdid;
        // The account identifier is read from AccountManager under the CLOUD_ACCOUNT_UID key and
        // passed as the first argument of the bind call.
        String phoneNum = AccountManager.getInstance().getString("CLOUD_ACCOUNT_UID");
        String model = "R1";
        String version = "V3.0.0";
        String appVersion = "1.0.0.2223";
        String deviceType = "example_echo";
        // Model, firmware version, app version and device type are fixed values sent with every
        // bind. Both outcomes are only logged, so the screen gives no visible feedback.
        AltemexManager.getInstance().bindHardDevice(phoneNum, deviceUdid, deviceId, model, version, appVersion,
                deviceType, new ResultListener() {
                    @Override
                    public void onSuccess(int requestCode, String bindResMsg) {
                        LogUtil.debug(tag, "onSuccess stateCode = " + requestCode + " message = " + bindResMsg);
                    }

                    @Override
                    public void onError(int requestCode, String errorMessage) {
                        LogUtil.debug(tag, "onFail stateCode = " + requestCode + " message = " + errorMessage);
                    }
                });
    }

    @OnClick(R.id.bt_bind_device_list)
    public void bindDeviceList() {
        LogUtil.debug(tag, "bindDeviceList ");
        // The bound devices arrive as a list; success only logs it as JSON.
        AltemexManager.getInstance().getBindDevices(new HttpResultCallback<List<BindDevice.DevicesBean>>() {

            @Override
            protected void handleSuccess(int requestCode, List<BindDevice.DevicesBean> data) {
                LogUtil.debug(tag,
                        "getUniDeviceLists onUniSuccess stateCode = " + requestCode + " data = " + JsonTool.toJson(data));
            }

            @Override
            protected void showError(int requestCode) {
                // Keeps whatever default error handling HttpResultCallback has before adding a log
                // line, unlike getBindDeviceState, which overrides showError without calling
                // super.
                super.showError(requestCode);
                LogUtil.debug(tag, "getUniDeviceLists onUniFailed stateCode = " + requestCode);
            }
        });

    }

    @OnClick(R.id.btn_playcontent)
    public void getPlayContent() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayContentResultEvent(PlayContentResultEvent playContentResultEvent) {

    }
}
