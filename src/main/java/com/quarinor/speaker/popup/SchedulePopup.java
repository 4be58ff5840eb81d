/*
 * Bottom-sheet time chooser with an hour wheel and a minute wheel that hands the picked hour and
 * minute to a ScheduleListener on confirm. The popup object is itself the click listener for both
 * buttons and the dismiss listener, so onClick and onDismiss hold all button handling and the
 * alpha restore. show dims the activity window to 0.7 and onDismiss returns it to 1.0.
 */
package com.quarinor.speaker.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quarinor.speaker.R;
import com.quarinor.speaker.views.wheelview.WheelView;
import com.quarinor.speaker.views.wheelview.adapter.NumericWheelAdapter;

public class SchedulePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;
    private PopupWindow popupWindow;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private ScheduleListener listener;

    public SchedulePopup(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.popup_chose_schedule, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        hourWheel = view.findViewById(R.id.hour);
        minuteWheel = view.findViewById(R.id.minute);
        // 时
        hourWheel.setGravity(Gravity.RIGHT);
        // 分
        minuteWheel.setGravity(Gravity.LEFT);

        hourWheel.setTextSize(22);
        minuteWheel.setTextSize(22);

        // Both adapters start at 0, so a wheel's item index equals its value: index 7 shows "07"
        // on the hour wheel, and 7 is what getCurrentItem returns.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

        popupWindow.setOnDismissListener(this);
    }

    /**
     * Takes plain values because index equals value; hour should be 0 to 23 and minute 0 to 59 to
     * match the adapters.
     */
    public void setSelectedTime(int hour, int minute) {
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    public void setScheduleListener(ScheduleListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        setBackgroundAlpha(0.7f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置弹窗出入动画
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        // 设置好参数之后再show
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons, so it branches on the clicked view's id; any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    // Reports the wheels' current indices, which equal the shown values; choosing
                    // 09:30 passes 9 and 30.
                    listener.onScheduleSelected(hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                }
                popupWindow.dismiss();
                break;
            case R.id.tv_cancle:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    /**
     * Receives hour 0 to 23 and minute 0 to 59 as plain ints.
     */
    public interface ScheduleListener {
        void onScheduleSelected(int hour, int minute);
    }

}
