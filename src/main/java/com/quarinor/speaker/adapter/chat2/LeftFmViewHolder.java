/*
 * Draws an FM or audio reply: the spoken answer, the title of the AudioResult.Music carried by the
 * message, and a background image resource that the message chooses. The row also has the round
 * device avatar and the shared timestamp.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.FmMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

import melravik.scheme.AudioResult;

public class LeftFmViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView contentView;
    private ImageView backgroundView;
    private TextView nameView;
    private TextView timeView;
    private View bubbleView;

    public LeftFmViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_fm, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        backgroundView = root.findViewById(R.id.iv_chat_left_joke_bg);
        contentView = root.findViewById(R.id.tv_chat_left_fm_content);
        nameView = root.findViewById(R.id.tv_chat_left_fm_name);
        timeView = root.findViewById(R.id.tv_chat_left_time);
        bubbleView = root.findViewById(R.id.ll_chat_view);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        FmMessage fmMessage = (FmMessage) data;
        bindFm(fmMessage);
    }

    public void bindFm(FmMessage data) {
        contentView.setText(data.getTtsAnswer());
        // getMusic is used without a null check, so an FmMessage that reaches this holder must
        // carry music data.
        AudioResult.Music fmData = data.getMusic();
        nameView.setText(fmData.getTitle());

        // The resource id comes from the message, so each message picks its own background.
        backgroundView.setImageResource(data.getBackgroundRes());

        // Runs last, after the content is set; it reads the data stored by setData, not this
        // argument.
        bindTime(timeView);
    }
}
