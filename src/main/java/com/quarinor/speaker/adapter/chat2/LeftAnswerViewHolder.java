/*
 * Draws a plain answer from the speaker: the TTS answer in a left-side bubble with the round
 * device avatar, plus the shared timestamp. A long press on the answer opens a feedback popup for
 * that answer's log id.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.TextMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;
import com.quarinor.speaker.popup.UserChatFeedBackPopup;

public class LeftAnswerViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView contentView;
    private TextView timeView;

    public LeftAnswerViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_msg, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        contentView = root.findViewById(R.id.tv_chat_left_msg_content);
        timeView = root.findViewById(R.id.tv_chat_left_time);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        // The cast fails for anything but a TextMessage; the factory sends code 2 here.
        bindAnswer((TextMessage) data);
    }

    public void bindAnswer(final TextMessage data) {
        contentView.setText(data.getTtsAnswer());
        // A long press on the answer asks the user to rate it.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new UserChatFeedBackPopup(v.getContext()).show(v, data.getLogId());
                return true;
            }
        });
        bindTime(timeView);
    }
}
