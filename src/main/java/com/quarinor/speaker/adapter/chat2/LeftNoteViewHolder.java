/*
 * Draws a note reply: the spoken answer above the note's content, which comes from the message's
 * note intent. The row also has the round device avatar and the shared timestamp.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.NoteMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

public class LeftNoteViewHolder extends BaseViewHolder {
    private ImageView headView;
    private TextView timeView;
    private TextView answerView;
    private TextView contentView;
    private View bubbleView;

    public LeftNoteViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected View createView(final ViewGroup parent) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_left_note, parent, false);
        headView = root.findViewById(R.id.iv_chat_left_head);
        timeView = root.findViewById(R.id.tv_chat_left_time);
        answerView = root.findViewById(R.id.tv_chat_left_note_answer);
        contentView = root.findViewById(R.id.tv_chat_left_note_content);
        bubbleView = root.findViewById(R.id.ll_chat_view);

        GlideRequestManager.get(parent.getContext())
                .load(R.drawable.device_head)
                .transform(new GlideCircleTransform(parent.getContext()))
                .into(headView);
        return root;
    }

    @Override
    public void bindData(ChatMessage2 data) {
        // Code 9 maps here; any other message class fails the cast with ClassCastException.
        NoteMessage noteMessage = (NoteMessage) data;
        bindNote(noteMessage);
    }

    public void bindNote(NoteMessage data) {
        // The time is bound first, before either text view is filled.
        bindTime(timeView);
        answerView.setText(data.getTtsAnswer());
        // getNoteIntent is used without a null check, so NoteMessage must always carry a note.
        contentView.setText(data.getNoteIntent().getContent());
    }
}
