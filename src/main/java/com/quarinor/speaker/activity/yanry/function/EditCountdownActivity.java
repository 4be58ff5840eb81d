/*
 * Edits one countdown reminder that arrives in the launching intent under "reminder". initView
 * splits its millisecond duration across hour, minute and second wheels, shows the ringtone
 * through MusicStyleMapper and fetches the alarm volume asynchronously. save writes the wheel
 * values and ringtone back into that same reminder object and sends an update through
 * ReminderPresenter. delete sends a removal through ReminderPresenter. Both requests use
 * resultCallback, which hides the loading indicator and, on success, returns RESULT_OK and closes
 * the screen. Ringtone choice goes to SelectRingtoneActivity and comes back under request code 70.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.mqtt.shadow.VolumeControlInfo;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.tabs.MusicStyleMapper;
import com.quarinor.speaker.presenter.mqtt.VolumeControlPresenter;
import com.quarinor.speaker.presenter.yanry.function.ReminderPresenter;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.views.wheelview.WheelView;
import com.quarinor.speaker.views.wheelview.adapter.NumericWheelAdapter;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

public class EditCountdownActivity extends BaseActivity {

    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.wv_second)
    WheelView wvSecond;
    @BindView(R.id.tv_ringtone)
    TextView tvRingtone;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    /**
     * Shared by update and delete; created in initView, so it must exist before either click
     * handler runs.
     */
    private HttpResultCallback<BsResponse> resultCallback;
    /**
     * Edited in place by save, so the object sent to the presenter is the one received from the
     * intent.
     */
    private AlarmReminder alarmReminder;
    private VolumeControlPresenter volumePresenter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_edit_countdown);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
        setTitleText(R.string.edit_countdown);
        setMenuText(R.string.save);
        // The intent must carry an AlarmReminder under "reminder"; the next line dereferences it
        // immediately.
        alarmReminder = (AlarmReminder) getIntent().getSerializableExtra("reminder");
        tvRingtone.setText(InstanceRegistry.getInstance(MusicStyleMapper.class).toChinese(alarmReminder.getAlarmName()));
        wvHour.setVisibleItemsCount(3);
        wvMinute.setVisibleItemsCount(3);
        wvSecond.setVisibleItemsCount(3);
        wvHour.setGravity(Gravity.CENTER);
        wvMinute.setGravity(Gravity.CENTER);
        wvSecond.setGravity(Gravity.CENTER);
        wvHour.setTextSize(24.3F);
        wvMinute.setTextSize(24.3F);
        wvSecond.setTextSize(24.3F);
        // Hours range 0 to 98 and minutes and seconds 0 to 59, each shown as two digits, so a
        // wheel's item index equals its value.
        wvHour.setAdapter(new NumericWheelAdapter(0, 98, "%02d"));
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wvSecond.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        // Integer division drops leftover milliseconds; for example 3,725,400 ms gives 3725 s,
        // hence hour 1, minute 125 / 60 = 2 and second 5.
        int totalSecond = alarmReminder.getCountDownTime() / 1000;
        int hour = totalSecond / 60 / 60;
        int minute = totalSecond % (60 * 60) / 60;
        int second = totalSecond % 60;
        wvHour.setCurrentItem(hour);
        wvMinute.setCurrentItem(minute);
        wvSecond.setCurrentItem(second);
        volumePresenter = new VolumeControlPresenter(this);
        // Volume is requested only when a device id exists; errors are ignored here, so the label
        // keeps its layout text.
        String deviceId = SpeakerUtils.getDeviceId();
        if (deviceId != null) {
            volumePresenter.getVolume(deviceId, true, new VolumeControlPresenter.VolumeControlListener() {

                @Override
                public void onSuccess(VolumeControlInfo volumeControlInfo) {
                    tvVolume.setText(volumeControlInfo.getAlarm_volume() + "");
                }

                @Override
                public void onError(String error) {

                }
            });
        }
        // On success it logs the request code, hides loading, reports RESULT_OK and finishes; on
        // error it runs the base handling, hides loading and stays open.
        resultCallback = new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int requestCode, BsResponse entity) {
                LogRouter.debugFormat("action result: %s.", requestCode);
                EditCountdownActivity.this.hideLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void showError(int resultCode) {
                super.showError(resultCode);
                EditCountdownActivity.this.hideLoading();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 70 matches the request sent by selectRingtone; the label takes the returned
        // "ringtone" extra.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 70:
                    tvRingtone.setText(data.getStringExtra("ringtone"));
                    break;
            }
        }
    }

    @OnClick(R.id.tv_menu)
    void save() {
        // An all-zero duration is rejected with a toast and nothing is sent.
        if (wvHour.getCurrentItem() == 0 && wvMinute.getCurrentItem() == 0 && wvSecond.getCurrentItem() == 0) {
            ToastUtil.showResString(R.string.hint_invalid_time);
            return;
        }
        SpeakerUtils.setCountDown(alarmReminder, wvHour.getCurrentItem(), wvMinute.getCurrentItem(), wvSecond.getCurrentItem());
        // The label holds the display form from toChinese, so it is converted back with toEnglish
        // before being stored.
        alarmReminder.setAlarmName(InstanceRegistry.getInstance(MusicStyleMapper.class).toEnglish(tvRingtone.getText().toString()));
        // Loading shows only when the presenter reports that the request went out; resultCallback
        // hides it again.
        if (ReminderPresenter.updateReminder(alarmReminder, resultCallback)) {
            showLoading();
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        if (ReminderPresenter.deleteReminder(alarmReminder, resultCallback)) {
            showLoading();
        }
    }

    @OnClick(R.id.tv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.layout_ringtone)
    void selectRingtone() {
        // The current label is passed so the picker knows the present choice; the answer arrives
        // in onActivityResult.
        startActivityForResult(new Intent(this, SelectRingtoneActivity.class).putExtra("ringtone",
                tvRingtone.getText().toString()), 70);

    }

    @OnClick(R.id.layout_volume)
    void selectVolume() {
        // The dialog opens only when the device is ready and has an id, otherwise the tap does
        // nothing; unlike initView, errors here are toasted.
        if (AltemexManager.isDeviceReady()) {
            String deviceId = SpeakerUtils.getDeviceId();
            if (deviceId != null) {
                volumePresenter.showVolumeDialog(deviceId, new VolumeControlPresenter.VolumeControlListener() {

                    @Override
                    public void onSuccess(VolumeControlInfo volumeControlInfo) {
                        tvVolume.setText(volumeControlInfo.getAlarm_volume() + "");
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtil.show(error);
                    }
                });
            }
        }
    }

}
