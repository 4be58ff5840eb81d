/*
 * Draws a countdown timer reply: the spoken answer, and the timer length from the message's
 * AlarmIntent shown as hours, minutes and seconds. The row also has the round device avatar and
 * the shared timestamp.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.CountDownMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.util.LogUtil;
import com.altemex.lib.utils.JsonTool;

import melravik.scheme.AlarmIntent;

public class LeftCountDownViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView timeView;
    private TextView contentView;
    private TextView countDownView;
    private View bubbleView;

    public LeftCountDownViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(final ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_count_down, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        timeView = root.findViewById(R.id.tv_chat_left_time);
        bubbleView = root.findViewById(R.id.ll_chat_view);
        countDownView = root.findViewById(R.id.tv_countdown_time);
        contentView = root.findViewById(R.id.tv_chat_left_alarm_content);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        CountDownMessage countDownMessage = (CountDownMessage) data;
        bindCountDown(countDownMessage);
    }

    public void bindCountDown(CountDownMessage data) {
        bindTime(timeView);
        AlarmIntent intent = data.getAlarmIntent();
        LogUtil.log("SpeakerCountDownItemView", " alarmIntent = " + JsonTool.toJson(intent));
        contentView.setText(data.getTtsAnswer());
        // getCountDown is treated as milliseconds, and integer division drops any part below a
        // second. For example, 3725000 becomes 3725 seconds, which is 1 hour, 2 minutes and 5
        // seconds, shown as "01:02:05".
        int duration = intent.getCountDown() / 1000;
        // Hours are not wrapped at 24, and past 99 the field grows wider than two digits.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // String.format uses the default locale when it renders the digits.
        String showTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);

        countDownView.setText(showTime);
    }
}
