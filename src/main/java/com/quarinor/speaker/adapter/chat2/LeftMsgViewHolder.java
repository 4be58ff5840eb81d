/*
 * Draws a plain text line on the left with the round device avatar, using the same layout as
 * LeftAnswerViewHolder. The text comes from TextChatData.getContent rather than from a TTS answer.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.TextChatData;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

public class LeftMsgViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView contentView;
    private TextView timeView;

    public LeftMsgViewHolder(ViewGroup parent) {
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
        // Code -1 from MessageContainer maps here; any other message class throws
        // ClassCastException.
        bindMessage((TextChatData) data);
    }

    public void bindMessage(TextChatData data) {
        contentView.setText(data.getContent());
        // Always hidden, whatever the message's timeVisible flag says, because bindTime is not
        // called here.
        timeView.setVisibility(View.GONE);
    }
}
