/*
 * Shows voice commands in a RecyclerView and reports row taps by adapter position.
 * onCreateViewHolder inflates each row and attaches its click handler there, once per holder.
 * onBindViewHolder fills the title, the first example word and the icon from the command at that
 * position. The listener from setOnItemClickListener is read only when a tap happens, so it may be
 * set or replaced after the rows exist.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.bean.VoiceCommandBean;
import com.quarinor.speaker.listener.OnItemClickListener;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

import java.util.List;

/**
 * Rows of the voice command catalogue: icon, title and the first example words. The list is the
 * screen's own and is read as it is at each bind.
 */
public class VoiceCommandAdapter extends RecyclerView.Adapter<VoiceCommandAdapter.Holder> {
    private final Context context;
    private final List<VoiceCommandBean> commands;
    /**
     * Null until setOnItemClickListener is called; until then taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public VoiceCommandAdapter(Context context, List<VoiceCommandBean> commands) {
        this.context = context;
        this.commands = commands;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_command, parent, false);
        final Holder holder = new Holder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at creation, because the
                // holder is reused for other positions. NO_POSITION means the row's item was
                // removed or the data changed before the next layout, so such a tap is dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VoiceCommandBean command = commands.get(position);
        // Null fields become empty text, so a recycled row never keeps the previous command's
        // title or words.
        holder.tvTitle.setText(command.getTitle() == null ? "" : command.getTitle());
        List<String> words = command.getCommand_words();
        // Only the first example is shown, in curly quotes: words ["play music", "stop"] show
        // “play music”, and a null or empty list shows nothing.
        holder.tvWords.setText(words == null || words.isEmpty() ? "" : "“" + words.get(0) + "”");
        // A null icon address becomes an empty one so the load call always gets a string, and the
        // placeholder gives the row a picture whenever the load has none.
        GlideRequestManager.get(context).load(command.getIcon_url() == null ? "" : command.getIcon_url())
                .placeholder(R.drawable.icon_default_voice_command_detail).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvTitle;
        final TextView tvWords;

        Holder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvWords = itemView.findViewById(R.id.tv_words);
        }
    }
}
