/*
 * Draws a music reply: the spoken answer, plus the track title and artist from the message's
 * MusicResult.Music. The row also shows a background image that the message chooses, the round
 * device avatar and the shared timestamp.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.MusicMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

import melravik.scheme.MusicResult;

public class LeftMusicViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView contentView;
    private ImageView backgroundView;
    private TextView nameView;
    private TextView timeView;
    private TextView artistView;
    private View bubbleView;

    public LeftMusicViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_music, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        contentView = root.findViewById(R.id.tv_chat_left_music_content);
        nameView = root.findViewById(R.id.tv_chat_left_music_name);
        artistView = root.findViewById(R.id.tv_chat_left_music_artist);
        backgroundView = root.findViewById(R.id.iv_chat_left_music_bg);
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
        bindMusic((MusicMessage) data);
    }

    public void bindMusic(MusicMessage data) {
        // Read before any view is set, so a null music object throws before even the answer text
        // is written.
        MusicResult.Music musicData = data.getMusic();
        contentView.setText(data.getTtsAnswer());
        nameView.setText(musicData.getTitle());
        artistView.setText(musicData.getArtist());
        // The background resource id comes from the message itself, as in LeftFmViewHolder.
        backgroundView.setImageResource(data.getBackgroundRes());
        // Runs last and reads the stored data, so setData must already have been called with this
        // same message.
        bindTime(timeView);
    }
}
