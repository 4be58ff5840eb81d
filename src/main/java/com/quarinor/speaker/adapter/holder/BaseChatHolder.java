package com.quarinor.speaker.adapter.holder;

import android.support.v7.widget.RecyclerView;

import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.adapter.chat2.BaseViewHolder;

/**
 * RecyclerView holder that wraps a BaseViewHolder. The item delegate must be non-null, because its
 * item view is read in the constructor.
 */
public class BaseChatHolder extends RecyclerView.ViewHolder {
    private BaseViewHolder itemDelegate;

    public BaseChatHolder(final BaseViewHolder itemDelegate) {
        super(itemDelegate.getItemView());
        this.itemDelegate = itemDelegate;
    }

    public void bind() {
        itemDelegate.bind();
    }

    public void setMessage(ChatMessage2 message) {
        itemDelegate.setData(message);
    }
}
