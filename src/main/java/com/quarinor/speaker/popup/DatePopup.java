/*
 * Bottom-sheet date chooser built around a DatePickerView limited to 1 Jan 1920 through today. The
 * chosen date lives in year, month and day, with month counted from 1. setDate and setSelectedDate
 * write these fields, show copies them into the picker, and confirm copies the picker back before
 * reporting through the ThreeIntCallback. While shown, the activity window is dimmed to alpha 0.7
 * and the dismiss listener restores 1.0 however the popup closes.
 */
package com.quarinor.speaker.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.callback2.ThreeIntCallback;
import com.quarinor.speaker.views.DatePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;
    private DatePickerView datePicker;

    /**
     * Defaults used until a date is set: 1987-01-01, with month counted from 1.
     */
    private int year = 1987;
    private int month = 1;
    private int day = 1;

    private ThreeIntCallback dateListener;

    public DatePopup(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_chose_date, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        cancelView = view.findViewById(R.id.tv_cancle);
        confirmView = view.findViewById(R.id.tv_confirm);
        datePicker = view.findViewById(R.id.date_picker);
        titleView = view.findViewById(R.id.tv_title);
        datePicker.setStartDate(1920, 1, 1);
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; on 5 March the end date is passed as month
        // 3.
        datePicker.setEndDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the wheels are still moving the picker values are skipped, and the last
                // stored date is reported instead.
                if (datePicker.isScrollFinished()) {
                    setSelectedDate(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                if (dateListener != null) {
                    // Reports the stored fields, so confirming without touching the wheels returns
                    // the date set before show, or 1987-01-01.
                    dateListener.onValues(year, month, day);
                }
                dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
    }

    public void setTitleRes(int res) {
        titleView.setText(res);
    }

    public DatePickerView getDatePicker() {
        return datePicker;
    }

    public void setDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            // Only yyyy-MM-dd input is read; "2001-07-15" stores 2001, 7, 15. The format is
            // lenient by default, so month 13 rolls into January of the next year, and text that
            // does not parse is logged and leaves the stored date as it was.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date userDate;
            try {
                userDate = dateFormat.parse(date);
                if (userDate != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(userDate);
                    setSelectedDate(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only stores the values; the picker shows them at the next show.
     */
    public void setSelectedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setDateListener(ThreeIntCallback dateListener) {
        this.dateListener = dateListener;
    }

    public void show(View anchor) {
        // The picker is filled from the stored fields here, so setDate or setSelectedDate must run
        // before show to be visible.
        datePicker.setDate(year, month, day);
        setBackgroundAlpha(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗出入动画
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        // 设置好参数之后再show
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Changes the alpha of the whole activity window, content included, rather than adding a
     * separate dim layer.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
