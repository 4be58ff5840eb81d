/*
 * Drives a developer test screen that sends device settings through SelfDefineManager: the TTS
 * player, an alarm ring audition and the wake-up word. initView registers the activity on the
 * default EventBus and fills two spinners, one from the tts_player string array and one from the
 * manager's ring data. Each spinner's selection listener stores the chosen string in ttsPlayerType
 * or alarmType. The button handlers read those fields or the wake-up text box, call the manager
 * with an HttpResultCallback, and only log the state or error code they get back. DeviceLogEvent
 * posts are logged on the main thread until onDestroy unregisters.
 */
package com.quarinor.speaker.activity.dev;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.event2.DeviceLogEvent;
import com.quarinor.speaker.player.SelfDefineManager;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.util.LogUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.altemex.lib.msgcenter.bean.DeviceStatus;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;
import com.altemex.lib.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NluTestActivity extends BaseActivity {

    /**
     * Log tag shared by every log call on this screen.
     */
    private final String TAG = "sdk_test";

    @BindView(R.id.bt_get_chatlog)
    Button mBtnGetChatLog;
    @BindView(R.id.et_wakeup_word)
    EditText mEtWakeUp;
    @BindView(R.id.tts_spinner)
    Spinner mTtsSpinner;
    @BindView(R.id.alarm_spinner)
    Spinner mAlarmSpinner;

    /**
     * Filled by loadTtsPlayers and passed to ttsAdapter as its backing list.
     */
    private List<String> ttsPlayers = new ArrayList();
    private ArrayAdapter ttsAdapter = null;
    private List<String> alarmTypes = null;
    private ArrayAdapter alarmAdapter = null;
    /**
     * These hold the spinner selections that changeTts and changeAlarm send. alarmType stays null
     * until the alarm spinner reports a selection.
     */
    private String ttsPlayerType;
    private String alarmType;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dev_nlu);
    }

    @Override
    public void initView() {
        // This registration pairs with the unregister in onDestroy, and onDeviceLog receives
        // events only between the two.
        EventBus.getDefault().register(this);

        initSpinners();
    }

    private void initSpinners() {
        loadTtsPlayers();

        // Seeds the selection with the first entry so changeTts has a value before the listener
        // fires. The tts_player array must not be empty, or get(0) throws.
        ttsPlayerType = ttsPlayers.get(0);
        ttsAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, ttsPlayers);
        ttsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTtsSpinner.setAdapter(ttsAdapter);
        mTtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the item at the selected position from the adapter, which is backed by
                // ttsPlayers, so position i maps to ttsPlayers.get(i).
                ttsPlayerType = (String) ttsAdapter.getItem(i);
                LogUtil.log(TAG, "onItemSelected ttsplayerType = " + ttsPlayerType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The ring list comes straight from the manager and backs the adapter. No default is taken
        // here, so only the listener sets alarmType.
        alarmTypes = SelfDefineManager.getInstance().getRingData();
        alarmAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, alarmTypes);
        alarmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAlarmSpinner.setAdapter(alarmAdapter);
        mAlarmSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                alarmType = (String) alarmAdapter.getItem(i);
                LogUtil.log(TAG, "onItemSelected alarmType = " + alarmType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick(R.id.bt_get_chatlog)
    public void getChatLog() {
        // When getDeviceStatus returns null, nothing is logged.
        DeviceStatus deviceStatus = AltemexManager.getInstance().getAppDeviceState().getDeviceStatus();
        if (deviceStatus != null) {
            LogUtil.log(TAG, "getChatLog udid :" + deviceStatus.getUdid());
        }
    }

    private void loadTtsPlayers() {
        // Copies each entry in array order, so spinner position 0 is the first string of the
        // tts_player array.
        String[] stringArray = getResources().getStringArray(R.array.tts_player);
        for (int i = 0; i < stringArray.length; i++) {
            ttsPlayers.add(stringArray[i]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops the default bus from delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceLog(DeviceLogEvent deviceLogEvent) {
        LogUtil.log(TAG, "onDeviceLog event:" + deviceLogEvent.toString());
    }

    @OnClick(R.id.bt_set_tts)
    public void changeTts() {
        // Sends whatever type is stored at click time. Both callbacks only log, so an error leaves
        // the spinner as it is.
        LogUtil.log(TAG, "changeTts ttsplayerType = " + ttsPlayerType);
        SelfDefineManager.getInstance().modifyTtsPlayer(ttsPlayerType, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int uniStateCode, BsResponse nluResult) {
                LogUtil.log(TAG, "changeTts onUniSuccess stateCode " + uniStateCode);
            }

            @Override
            public void showError(int errorCode) {
                LogUtil.log(TAG, "changeTts onUniFailed stateCode " + errorCode);
            }
        });
    }

    @OnClick(R.id.bt_set_alarm)
    public void changeAlarm() {
        LogUtil.log(TAG, "changeAlarm alarmType = " + alarmType);
        SelfDefineManager.getInstance().playAlarmAudition(alarmType, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int uniStateCode, BsResponse nluResult) {
                LogUtil.log(TAG, "changeAlarm onUniSuccess stateCode " + uniStateCode);
            }

            @Override
            public void showError(int errorCode) {
                LogUtil.log(TAG, "changeAlarm onUniFailed stateCode " + errorCode);
            }
        });
    }

    @OnClick(R.id.bt_set_wakeup_word)
    public void setWakeUpWord() {
        // Empty text shows a toast and returns without a request. Whitespace-only text is not
        // empty to TextUtils.isEmpty, so it is sent as is.
        String wakeupWord = mEtWakeUp.getText().toString();
        if (TextUtils.isEmpty(wakeupWord)) {
            ToastUtil.show("输入为空");
            return;
        }
        SelfDefineManager.getInstance().modifyWakeUpWord(wakeupWord, new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int uniStateCode, BsResponse nluResult) {
                LogUtil.log(TAG, "setWakeUpWord onUniSuccess stateCode " + uniStateCode);
            }

            @Override
            public void showError(int errorCode) {
                LogUtil.log(TAG, "setWakeUpWord onUniFailed stateCode " + errorCode);
            }
        });
    }

    @OnClick(R.id.bt_get_wakeup_word)
    public void getWakeUpWord() {
        SelfDefineManager.getInstance().getDeviceInfo(new HttpResultCallback<BsResponse>() {
            @Override
            protected void handleSuccess(int uniStateCode, BsResponse bsResponse) {
                // JsonTool.toJson serialises the whole response into the log line.
                LogUtil.log(TAG, "getWakeUpWord onUniSuccess stateCode " + uniStateCode + " data = " + JsonTool.toJson(bsResponse));
            }

            @Override
            protected void showError(int errorCode) {
                // Runs the callback's base error handling before logging. The other handlers on
                // this screen only log.
                super.showError(errorCode);
                LogUtil.log(TAG, "getWakeUpWord onUniFailed stateCode " + errorCode);
            }
        });
    }
}
