/*
 * Holds the home-screen chat messages, oldest first, and binds each one through a holder that
 * ViewHolderFactory builds for the message's type. History is added at the front and new messages
 * at the end. A guide tip can be inserted at the top once, until clear runs again. While binding,
 * it decides whether a message shows its time by comparing it with the message before it.
 */
package com.quarinor.speaker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.TextChatData;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.adapter.chat.model.MessageContainer;
import com.quarinor.speaker.adapter.chat.model.SpeakerBaseData;
import com.quarinor.speaker.adapter.chat2.BaseViewHolder;
import com.quarinor.speaker.adapter.chat2.ViewHolderFactory;
import com.quarinor.speaker.adapter.holder.BaseChatHolder;
import com.quarinor.speaker.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页聊天信息展示Adapter
 */

public class HomeChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MessageContainer> messages = new ArrayList<>();
    private boolean guideAdded = false;
    /**
     * Three minutes in milliseconds: 1000 * 60 * 3 = 180000.
     */
    private final int timeGap= 1000 * 60 * 3;

    public HomeChatAdapter(Context context) {
        this.context = context;
    }

    public void addHistory(List<MessageContainer> list) {
        // The whole batch goes in ahead of existing messages, keeping the batch's own order.
        messages.addAll(0, list);
        notifyDataSetChanged();
    }

    public void addMessage(MessageContainer message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // There is no notify call here, so the RecyclerView is not told of the change until a
        // later notify.
        messages.clear();
        guideAdded = false;
    }

    public void addGuideTip() {
        // guideAdded stops a second tip from being added. The tip goes in at index 0 without a
        // notify, so it appears on the next refresh.
        if (!guideAdded) {
            MessageContainer container = new MessageContainer();
            TextChatData textChatData = new TextChatData();
            container.setData(textChatData);
            textChatData.setContent(context.getString(R.string.speaker_guide_tip));
            messages.add(0, container);
            guideAdded = true;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChatHolder((BaseChatHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatHolder(parent, viewType);
    }

    public BaseChatHolder createChatHolder(ViewGroup parent, int viewType) {
        LogUtil.debug("HomeChatAdapter", "onCreateViewHolder viewType = " + viewType);
        BaseViewHolder baseViewHolder = ViewHolderFactory
            .createHolder(viewType, parent);
        return new BaseChatHolder(baseViewHolder);
    }

    public void bindChatHolder(BaseChatHolder holder, int position) {
        ChatMessage2 message = messages.get(position).getData();
        //set time visible
        if (position <= 0) {
            message.setTimeVisible(true);
        } else {
            ChatMessage2 preMessage = messages.get(position - 1).getData();
            if (message.getTime() - preMessage.getTime() > timeGap) {
                message.setTimeVisible(true);
            } else {
                message.setTimeVisible(false);
            }
        }
        //bind
        holder.setMessage(message);
        holder.bind();
        // Pinned messages and rows of view type 1 skip this block; other rows are only logged,
        // depending on whether they are SpeakerBaseData.
        if (!message.isPinned() && getItemViewType(position) != 1) {
            if (message instanceof SpeakerBaseData) {
                LogUtil.debug("HomeChatAdapter", "instanceof SpeakerBaseData chatData = " + message);
                SpeakerBaseData speakerBaseData = (SpeakerBaseData) message;
            } else {
                LogUtil.error("HomeChatAdapter", "can't find logid!");
            }
        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The container's type becomes the viewType passed to createChatHolder and
        // ViewHolderFactory.
        return messages.get(position).getType();
    }
}
