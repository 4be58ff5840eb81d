/*
 * Draws a video prompt row with the round device avatar. The row shows no content from the
 * message, its timestamp is always hidden, and tapping anywhere on it opens VideoGuideActivity.
 */
package com.quarinor.speaker.adapter.chat2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.activity.yanry.VideoGuideActivity;
import com.quarinor.speaker.adapter.chat.VideoMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

public class LeftVideoViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView timeView;
    private View bubbleView;

    public LeftVideoViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(final ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_video, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        timeView = root.findViewById(R.id.tv_chat_left_time);
        bubbleView = root.findViewById(R.id.ll_chat_view);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        // Set once when the row is created and independent of the bound message, so every video
        // row opens the same screen.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the parent's context, reached through the final parameter captured by the
                // listener.
                Intent intent = new Intent(parent.getContext(), VideoGuideActivity.class);
                parent.getContext().startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        VideoMessage chatData = (VideoMessage) data;
        bindVideo(chatData);
    }

    public void bindVideo(VideoMessage data) {
        // Hidden regardless of timeVisible; none of the message's fields are read.
        timeView.setVisibility(View.GONE);
    }
}
