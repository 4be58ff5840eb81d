/*
 * Draws an alarm reply. createView inflates the left-side alarm layout, caches its views and loads
 * the round device avatar once per holder. bindData casts the message to AlarmMessage and fills in
 * the spoken answer, a clock time and a repeat label taken from its AlarmIntent.
 */
package com.quarinor.speaker.adapter.chat2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.AlarmMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.util.LogUtil;
import com.altemex.lib.utils.JsonTool;

import melravik.scheme.AlarmIntent;

/**
 * Extends the raw BaseViewHolder, so bindData receives a plain ChatMessage2 and must cast it.
 */
public class LeftAlarmViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView timeView;
    private TextView alarmTimeView;
    private TextView alarmContentView;
    private TextView alarmRepeatDateView;
    private View bubbleView;

    public LeftAlarmViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(final ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_alarm, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        timeView = root.findViewById(R.id.tv_chat_left_time);
        alarmContentView = root.findViewById(R.id.tv_chat_left_alarm_content);
        alarmTimeView = root.findViewById(R.id.tv_chat_left_alarm_time);
        alarmRepeatDateView = root.findViewById(R.id.tv_chat_left_alarm_time_repeatdate);
        bubbleView = root.findViewById(R.id.ll_chat_view);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        // Any message of another class throws ClassCastException here; the factory pairs code 7
        // with this holder.
        AlarmMessage alarmMessage = (AlarmMessage) data;
        bindAlarm(alarmMessage);
    }

    public void bindAlarm(AlarmMessage data) {
        bindTime(timeView);
        // intent is dereferenced below without a null check.
        AlarmIntent intent = data.getAlarmIntent();
        LogUtil.log("SpeakerAlarmItemView", " alarmIntent = " + JsonTool.toJson(intent));
        alarmContentView.setText(data.getTtsAnswer());
        // Keeps the first five characters, so "07:30:00" becomes "07:30". A value shorter than
        // five characters makes substring throw, and the view is cleared instead.
        if (!TextUtils.isEmpty(intent.getTime())) {
            try {
                alarmTimeView.setText(intent.getTime().substring(0, 5));
            } catch (StringIndexOutOfBoundsException e) {
                alarmTimeView.setText("");
            }
        } else {
            alarmTimeView.setText("");
        }

        // A one-off alarm shows its date, and weekend, workday and daily repeats get fixed Chinese
        // labels. Any other value, including null, leaves the view's current text unchanged.
        if ("OFF".equals(intent.getRepeatDate())) {
            alarmRepeatDateView.setText(intent.getDate());
        } else if ("WEEKEND".equals(intent.getRepeatDate())) {
            alarmRepeatDateView.setText("周末");
        } else if ("WORKDAY".equals(intent.getRepeatDate())) {
            alarmRepeatDateView.setText("工作日");
        } else if ("DAY".equals(intent.getRepeatDate())) {
            alarmRepeatDateView.setText("每日");
        }
    }
}
