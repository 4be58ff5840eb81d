/*
 * Draws a date reminder. It shows the answer text (or the reminder's content when the answer is
 * empty), then the date and the hour-minute time split out of one date-time string. The reminder
 * content appears again as the message line, with the shared timestamp and the round avatar.
 */
package com.quarinor.speaker.adapter.chat2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.DateReminderMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.util.DateUtils;

import java.text.ParseException;

import melravik.scheme.ReminderIntent;

public class LeftDateReminderViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView timeView;
    private TextView contentView;
    private TextView dateView;
    private TextView timeOfDayView;
    private TextView messageView;
    private View bubbleView;

    public LeftDateReminderViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_date_reminder, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        contentView = root.findViewById(R.id.tv_chat_left_datereminder_content);
        timeView = root.findViewById(R.id.tv_chat_left_time);
        dateView = root.findViewById(R.id.tv_chat_left_datereminder_date);
        timeOfDayView = root.findViewById(R.id.tv_chat_left_datereminder_time);
        messageView = root.findViewById(R.id.tv_chat_left_datereminder_msg);
        bubbleView = root.findViewById(R.id.ll_chat_view);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        bindDateReminder((DateReminderMessage) data);
    }

    public void bindDateReminder(DateReminderMessage data) {
        bindTime(timeView);
        ReminderIntent reminder = data.getReminderIntent();

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the reminder's
        // own content.
        if (TextUtils.isEmpty(data.getTtsAnswer())) {
            contentView.setText(reminder.getContent());
        } else {
            contentView.setText(data.getTtsAnswer());
        }
        // Expected in "yyyy-MM-dd HH:mm:ss" form. It is parsed twice: once keeping only the date
        // part, and once keeping hours and minutes, so a time of 14:05:30 shows as "14:05".
        String orignalDate = reminder.getDateTime();
        try {
            String date = DateUtils.convertDateFormat(orignalDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            String timeOfDay = DateUtils.convertDateFormat(orignalDate, "yyyy-MM-dd HH:mm:ss", "HH:mm");
            dateView.setText(date);
            timeOfDayView.setText(timeOfDay);
        } catch (ParseException e) {
            e.printStackTrace();
            dateView.setText("");
            timeOfDayView.setText("");
        }
        // Set outside the try, so the content still shows when the date fails to parse.
        messageView.setText(reminder.getContent());
    }
}
