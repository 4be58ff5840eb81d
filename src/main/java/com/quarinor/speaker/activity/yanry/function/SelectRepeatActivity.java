/*
 * Weekly repeat picker. It reads a repeat code from the "repeat" intent extra and ticks one check
 * box per weekday. When finishing, it returns the ticked set under the same extra with RESULT_OK.
 * The codes DAY, WORKDAY and WEEKEND are first expanded to digit strings, and a day's box is
 * ticked when its digit (1 for Monday through 7 for Sunday) appears anywhere in the code. On the
 * way out, buildRepeatValue turns the seven boxes back into DAY, WORKDAY, WEEKEND, OFF or a
 * comma-separated D-list.
 */
package com.quarinor.speaker.activity.yanry.function;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.base.BaseActivity;

import java.util.Arrays;

/**
 * @describe:设置重复周期
 */
public class SelectRepeatActivity extends BaseActivity {

    @BindView(R.id.cb_select_friday)
    CheckBox cbFriday;
    @BindView(R.id.cb_select_monday)
    CheckBox cbMonday;
    @BindView(R.id.cb_select_tuesday)
    CheckBox cbTuesday;
    @BindView(R.id.cb_select_wednesday)
    CheckBox cbWednesday;
    @BindView(R.id.cb_select_thursday)
    CheckBox cbThursday;
    @BindView(R.id.cb_select_saturday)
    CheckBox cbSaturday;
    @BindView(R.id.cb_select_sunday)
    CheckBox cbSunday;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_function_select_repeat);
    }

    @Override
    public void initView() {
        showTitle(R.string.repeat);

        // Codes other than the three named ones pass through unchanged. For example, "D1,D3"
        // contains '1' and '3', so Monday and Wednesday are ticked; "OFF" has no digit, so no box
        // is ticked.
        String repeat = getRepeat();

        cbMonday.setChecked(repeat.contains("1"));
        cbTuesday.setChecked(repeat.contains("2"));
        cbWednesday.setChecked(repeat.contains("3"));
        cbThursday.setChecked(repeat.contains("4"));
        cbFriday.setChecked(repeat.contains("5"));
        cbSaturday.setChecked(repeat.contains("6"));
        cbSunday.setChecked(repeat.contains("7"));
    }

    /**
     * Expands the three named codes into digit strings that initView can test with contains. Any
     * other value is returned exactly as it came in.
     */
    private String getRepeat() {
        String rp = getIntent().getStringExtra("repeat");
        switch (rp) {
            case "DAY": {
                rp = "1234567";
                break;
            }
            case "WORKDAY": {
                rp = "12345";
                break;
            }
            case "WEEKEND":
                rp = "67";
                break;
        }

        return rp;
    }

    @Override
    public void finishWithResult() {
        // The result intent is set before the base class finishes the screen, so the caller
        // receives the new code.
        setResult(RESULT_OK, new Intent().putExtra("repeat", buildRepeatValue()));
        super.finishWithResult();
    }

    /**
     * 从选中的图标转换成重复周期
     */
    private String buildRepeatValue() {
        // days from Monday (D1) to Sunday (D7)
        boolean[] days = new boolean[]{
                cbMonday.isChecked(), cbTuesday.isChecked(), cbWednesday.isChecked(),
                cbThursday.isChecked(), cbFriday.isChecked(), cbSaturday.isChecked(), cbSunday.isChecked()
        };

        String value = null;
        // all day
        if (Arrays.equals(days, new boolean[]{true, true, true, true, true, true, true})) {
            value = "DAY";
        } else if (Arrays.equals(days, new boolean[]{true, true, true, true, true, false, false})) {
            value = "WORKDAY";
        } else if (Arrays.equals(days, new boolean[]{false, false, false, false, false, true, true})) {
            value = "WEEKEND";
        } else if (Arrays.equals(days, new boolean[7])) {
            value = "OFF";
        } else {
            // Mixed selection, for example Monday and Wednesday ticked: the loop builds "D1,D3,"
            // and the last comma is deleted, giving "D1,D3". The all-false case was handled above,
            // so at least one day is appended and deleteCharAt never sees an empty builder.
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < days.length; i++) {

                if (days[i]) {
                    builder.append('D').append(1 + i).append(',');
                }
            }

            value = builder.deleteCharAt(builder.length() - 1).toString();
        }

        return value;
    }

    /**
     * Flips one box's checked state; the day handlers below call it.
     */
    private void toggleDay(CheckBox checkBox) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    // 触发设置事件
    public void selectSunday(View view) {
        toggleDay(cbSunday);
    }

    public void selectMonday(View view) {
        toggleDay(cbMonday);
    }

    public void selectTuesday(View view) {
        toggleDay(cbTuesday);
    }

    public void selectWednesday(View view) {
        toggleDay(cbWednesday);
    }

    public void selectThursday(View view) {
        toggleDay(cbThursday);
    }

    public void selectFriday(View view) {
        toggleDay(cbFriday);
    }

    public void selectSaturday(View view) {
        toggleDay(cbSaturday);
    }
}
