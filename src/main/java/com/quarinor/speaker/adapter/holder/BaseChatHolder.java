package com.quarinor.speaker.adapter.holder;

import android.support.v7.widget.RecyclerView;

import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.adapter.chat2.BaseViewHolder;

/**
 * RecyclerView holder that wraps a BaseViewHolder. The presenter must be non-null, because its
 * item view is read in the constructor.
 */
public class BaseChatHolder extends RecyclerView.ViewHolder {
    private BaseViewHolder presenter;

    public BaseChatHolder(final BaseViewHolder presenter) {
        super(presenter.getItemView());
        this.presenter = presenter;
    }

    public void release() {
        presenter.bind();
    }

    public void bind(ChatMessage2 message2) {
        presenter.setData(message2);
    }
}
