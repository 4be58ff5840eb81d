/*
 * Edits a calendar reminder that arrives in the intent under "reminder": subject, date, time,
 * ringtone and alarm volume. Date and time are chosen in popups that report back through onValues
 * and onScheduleSelected, which this activity implements as ThreeIntCallback and ScheduleListener.
 * The ringtone comes from a child activity under request code 70. The text views serve as the
 * working copy: save checks the subject and requires the chosen moment to be in the future, then
 * copies the views into the reminder and sends it through ReminderPresenter. actionCallback,
 * shared by save and delete, hides the loading indicator and closes with RESULT_OK on success.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;
import com.quarinor.speaker.bean.mqtt.shadow.VolumeControlInfo;
import com.quarinor.speaker.callback2.ThreeIntCallback;
import com.quarinor.speaker.model.common.InstanceRegistry;
import com.quarinor.speaker.model.tabs.MusicStyleMapper;
import com.quarinor.speaker.player.AltemexManager;
import com.quarinor.speaker.callback3.HttpResultCallback;
import com.quarinor.speaker.popup.DatePopup;
import com.quarinor.speaker.popup.SchedulePopup;
import com.quarinor.speaker.presenter.mqtt.VolumeControlPresenter;
import com.quarinor.speaker.presenter.yanry.function.ReminderPresenter;
import com.quarinor.speaker.test.netconfig.log.LogRouter;
import com.quarinor.speaker.util.EditTextUtils;
import com.quarinor.speaker.util.InputMethodUtil;
import com.quarinor.speaker.util.ToastUtil;
import com.quarinor.speaker.util.ValidateUtil;
import com.quarinor.speaker.helpers.SpeakerUtils;
import com.quarinor.speaker.views.DatePickerView;
import com.altemex.lib.time.bean.AlarmReminder;
import com.altemex.lib.usercenter.bussinessbean.BsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditCalendarActivity extends BaseActivity implements ThreeIntCallback, SchedulePopup.ScheduleListener {
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ringtone)
    TextView tvRingtone;
    @BindView(R.id.tv_volume)
    TextView tvVolume;
    private DatePopup datePicker;
    private SchedulePopup timePicker;
    /**
     * Loaded from the intent in initView; save and delete both operate on this same object.
     */
    private AlarmReminder reminder;
    private VolumeControlPresenter volumePresenter;
    private HttpResultCallback<BsResponse> actionCallback;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_edit_calendar);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
        setTitleText(R.string.edit_calendar);
        setMenuText(R.string.save);
        reminder = (AlarmReminder) getIntent().getSerializableExtra("reminder");
        EditTextUtils.setMaxLength(100, etSubject);
        String label = reminder.getLabel();
        // A reminder without a label leaves the field empty; otherwise the cursor goes after the
        // last character.
        if (label != null) {
            etSubject.setText(label);
            etSubject.setSelection(label.length());
        }
        // From here on the text views hold the editable date and time, and save reads these views
        // rather than the reminder's fields.
        tvDate.setText(reminder.getDate());
        tvTime.setText(reminder.getTime());
        tvRingtone.setText(InstanceRegistry.getInstance(MusicStyleMapper.class).toChinese(reminder.getAlarmName()));
        datePicker = new DatePopup(this);
        datePicker.setTitleRes(R.string.select_date);
        datePicker.setDateListener(this);
        Calendar calendar = GregorianCalendar.getInstance();
        DatePickerView view = datePicker.getDatePicker();
        // Calendar months are zero-based, hence the +1 for the picker's month. The selectable
        // range runs from today to the same day 50 years later, found by advancing the same
        // Calendar instance.
        view.setStartDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar
                .DAY_OF_MONTH));
        calendar.add(Calendar.YEAR, 50);
        view.setEndDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar
                .DAY_OF_MONTH));
        volumePresenter = new VolumeControlPresenter(this);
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
        // On success the screen finishes with RESULT_OK so the caller can refresh; on error only
        // the loading indicator is hidden, and edits remain for another try.
        actionCallback = new HttpResultCallback<BsResponse>() {
            @Override
            public void handleSuccess(int requestCode, BsResponse data) {
                LogRouter.debugFormat("action result: %s.", requestCode);
                EditCalendarActivity.this.hideLoading();
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void showError(int errCode) {
                super.showError(errCode);
                EditCalendarActivity.this.hideLoading();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the ringtone child activity is started for a result here, so 70 is the only
                // code handled.
                case 70:
                    tvRingtone.setText(data.getStringExtra("ringtone"));
                    break;
            }
        }
    }

    @OnClick(R.id.area_date)
    void selectDate() {
        InputMethodUtil.hideKeyboard(etSubject);
        // Falls back to the reminder's stored date when the label is empty, so the popup always
        // opens on a concrete date.
        datePicker.setDate(TextUtils.isEmpty(tvDate.getText()) ? reminder.getDate() : tvDate.getText().toString());
        datePicker.show(getWindow().getDecorView());
    }

    @OnClick(R.id.area_time)
    void selectTime() {
        InputMethodUtil.hideKeyboard(etSubject);
        // The time popup is created on first use and then reused, keeping its listener.
        if (timePicker == null) {
            timePicker = new SchedulePopup(this);
            timePicker.setScheduleListener(this);
        }
        // The text is split as "HH:mm", so "18:45" opens the popup at hour 18, minute 45.
        String[] arr = (TextUtils.isEmpty(tvTime.getText()) ? reminder.getTime() : tvTime.getText().toString())
                .split(":");
        timePicker.setSelectedTime(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]));
        timePicker.show(getWindow().getDecorView());
    }

    @OnClick(R.id.area_ringtone)
    void selectRingtone() {
        startActivityForResult(new Intent(this, SelectRingtoneActivity.class).putExtra("ringtone", tvRingtone
                .getText().toString()), 70);
    }

    @OnClick(R.id.area_volume)
    void setVolume() {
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

    @OnClick(R.id.tv_menu)
    void save() {
        // Checks run in order: an empty subject, then text that fails
        // ValidateUtil.isAsciiPrintable. Each failure shows its own hint and stops the save.
        if (TextUtils.isEmpty(etSubject.getText())) {
            ToastUtil.showResString(R.string.hint_empty_subject);
        } else if (!ValidateUtil.isAsciiPrintable(etSubject.getText().toString())) {
            ToastUtil.showResString(R.string.hint_invalid_char);
        } else {
            // The date and time labels are joined and parsed in the device's default time zone.
            // The reminder is changed only if that moment is later than now; otherwise an
            // invalid-time hint appears and nothing is modified.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date time = sdf.parse(String.format("%s %s", tvDate.getText(), tvTime.getText()));
                if (time.after(new Date())) {
                    reminder.setDate(tvDate.getText().toString());
                    reminder.setTime(tvTime.getText().toString());
                    reminder.setLabel(etSubject.getText().toString());
                    // Turns the displayed ringtone label back into the stored name, the reverse of
                    // the toChinese lookup in initView.
                    reminder.setAlarmName(InstanceRegistry.getInstance(MusicStyleMapper.class)
                            .toEnglish(tvRingtone
                                    .getText()
                                    .toString()));
                    showLoading();
                    ReminderPresenter.updateReminder(reminder, actionCallback);
                } else {
                    ToastUtil.showResString(R.string.hint_invalid_time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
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

    @Override
    public void onValues(int year, int month, int day) {
        // Month and day are zero-padded to match the yyyy-MM-dd pattern that save parses, so month
        // 3 and day 9 become "-03-09".
        String date = String.format("%s-%02d-%02d", year, month, day);
        tvDate.setText(date);
    }

    @Override
    public void onScheduleSelected(int hour, int minute) {
        // Uses the same two-digit format that selectTime splits and save parses, so hour 8 and
        // minute 5 show "08:05".
        tvTime.setText(String.format("%02d:%02d", hour, minute));
    }
}
