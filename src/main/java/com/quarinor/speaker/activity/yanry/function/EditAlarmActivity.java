/*
 * Edits one alarm reminder that arrives in the launching intent under "reminder". initView fills
 * the hour and minute wheels and the repeat, date and ringtone labels from that reminder, and asks
 * the presenter for the alarm volume. Repeat and ringtone are chosen in child activities, which
 * return through onActivityResult under request codes 69 and 70; repeatDate holds the current
 * repeat choice between those steps. save writes the wheels, repeatDate and ringtone back into the
 * same reminder and hands it to ReminderPresenter, and delete sends it for removal. Both use
 * actionCallback, which hides the loading indicator and, on success, closes with RESULT_OK.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.app.Activity;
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
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.tabs.MusicStyleMapper;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.presenter.mqtt.VolumeControlPresenter;
import com.quarinor.speaker.presenter.yanry.function.ReminderPresenter;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.views.wheelview.WheelView;
import com.quarinor.speaker.views.wheelview.adapter.NumericWheelAdapter;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

public class EditAlarmActivity extends BaseActivity {
    @BindView(R.id.wv_hour)
    WheelView wvHour;
    @BindView(R.id.wv_minute)
    WheelView wvMinute;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_ringtone)
    TextView tvRingtone;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    /**
     * The reminder received from the intent; initView reads it, and save changes this same object
     * in place before passing it on.
     */
    private AlarmReminder reminder;
    private VolumeControlPresenter volumePresenter;
    private HttpResultCallback<BsResponse> actionCallback;
    /**
     * Current repeat choice, set by updateRepeat at start and again when SelectRepeatActivity
     * returns; save copies it into the reminder, and selectRepeat passes it on as the starting
     * selection.
     */
    private String repeatDate;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_edit_alarm);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
        setTitleText(R.string.edit_alarm);
        setMenuText(R.string.save);
        // The intent must carry a serializable AlarmReminder under "reminder", because every later
        // step dereferences it without a null check.
        reminder = (AlarmReminder) getIntent().getSerializableExtra("reminder");
        updateRepeat(reminder.getRepeatDate());
        tvRingtone.setText(InstanceRegistry.getInstance(MusicStyleMapper.class).toChinese(reminder.getAlarmName()));
        wvHour.setVisibleItemsCount(3);
        wvMinute.setVisibleItemsCount(3);
        wvHour.setGravity(Gravity.RIGHT);
        wvMinute.setGravity(Gravity.LEFT);
        wvHour.setTextSize(24.3f);
        wvMinute.setTextSize(24.3f);
        // Item index equals the value shown, since both ranges start at 0: index 7 displays "07".
        // The parsed hour and minute can therefore be used directly as indices, and save can read
        // them back from getCurrentItem.
        wvHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        // The time is expected as "HH:mm", so "07:30" gives hour 7 and minute 30. A value outside
        // a wheel's range is skipped, and that wheel stays on its default item.
        String[] time = reminder.getTime().split(":");
        int hour = Integer.parseInt(time[0]);
        if (hour >= 0 && hour < 24) {
            wvHour.setCurrentItem(hour);
        }
        int minute = Integer.parseInt(time[1]);
        if (minute >= 0 && minute < 60) {
            wvMinute.setCurrentItem(minute);
        }
        volumePresenter = new VolumeControlPresenter(this);
        // The volume is fetched only when a device id is known; until the listener fires, tvVolume
        // keeps its layout text.
        String deviceId = SpeakerUtils.getDeviceId();
        if (deviceId != null) {
            volumePresenter.getVolume(deviceId, true, new VolumeControlPresenter.VolumeControlListener() {
                @Override
                public void onSuccess(VolumeControlInfo info) {
                    tvVolume.setText(info.getAlarm_volume() + "");
                }

                @Override
                public void onError(String message) {
                    // 此处不弹出toast
                }
            });
        }
        // save and delete both use this callback, so either action ends the same way. On success
        // the screen finishes with RESULT_OK; on error only the loading indicator is hidden, and
        // the screen stays open for another try.
        actionCallback = new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int requestCode, BsResponse data) {
                LogRouter.debugFormat("action result: %s.", requestCode);
                EditAlarmActivity.this.hideLoading();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void showError(int errCode) {
                super.showError(errCode);
                EditAlarmActivity.this.hideLoading();
            }
        };
    }

    /**
     * Stores the repeat value and refreshes both labels from it. The value "OFF" means a one-time
     * alarm: the reminder's own year-month-day date is split on "-" and shown with Chinese year,
     * month and day suffixes. Any other value shows the repeating-reminder text instead.
     */
    private void updateRepeat(String date) {
        repeatDate = date;
        if ("OFF".equals(date)) {
            String[] arr = reminder.getDate().split("-");
            tvDate.setText(String.format("%s年%s月%s日", arr[0], arr[1], arr[2]));
        } else {
            tvDate.setText(R.string.circle_remind);
        }
        tvRepeat.setText(SpeakerUtils.describeRepeat(date, true));
    }

    @OnClick(R.id.layout_repeat)
    void selectRepeat() {
        // Request code 69 routes the chosen repeat value back to updateRepeat in onActivityResult.
        startActivityForResult(new Intent(this, SelectRepeatActivity.class).putExtra("repeat", repeatDate), 69);
    }

    @OnClick(R.id.layout_ringtone)
    void selectRingtone() {
        // The displayed ringtone label is passed as the current choice; request code 70 brings the
        // new label back into tvRingtone.
        startActivityForResult(new Intent(this, SelectRingtoneActivity.class).putExtra("ringtone", tvRingtone
                .getText().toString()), 70);
    }

    @OnClick(R.id.layout_volume)
    void selectVolume() {
        // The volume dialog opens only when the device is ready and its device id is known. Otherwise the
        // click does nothing.
        if (AltemexManager.isDeviceReady()) {
            String deviceId = SpeakerUtils.getDeviceId();
            if (deviceId != null) {
                volumePresenter.showVolumeDialog(deviceId, new VolumeControlPresenter
                        .VolumeControlListener() {
                    @Override
                    public void onSuccess(VolumeControlInfo info) {
                        tvVolume.setText(info.getAlarm_volume() + "");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.show(message);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so the previous repeat and ringtone stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 69:
                    updateRepeat(data.getStringExtra("repeat"));
                    break;
                case 70:
                    tvRingtone.setText(data.getStringExtra("ringtone"));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.tv_menu)
    void save() {
        // Wheel indices are the hour and minute themselves, so items 7 and 5 give "07:05".
        reminder.setTime(String.format("%02d:%02d", wvHour.getCurrentItem(), wvMinute.getCurrentItem()));
        reminder.setRepeatDate(repeatDate);
        // toEnglish reverses the toChinese mapping used for display in initView.
        reminder.setAlarmName(InstanceRegistry.getInstance(MusicStyleMapper.class).toEnglish(tvRingtone
                .getText().toString()));
        // The loading indicator is shown only when updateReminder returns true.
        if (ReminderPresenter.updateReminder(reminder, actionCallback)) {
            showLoading();
        }
    }

    @OnClick(R.id.tv_delete)
    void delete() {
        if (ReminderPresenter.deleteReminder(reminder, actionCallback)) {
            showLoading();
        }
    }

    @OnClick(R.id.tv_back)
    void back() {
        finish();
    }
}
