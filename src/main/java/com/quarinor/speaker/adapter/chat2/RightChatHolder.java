/*
 * Builds and fills the chat row for a message the user sent. createView inflates the right-hand
 * layout, caches its child views and loads a circular default portrait into the avatar. bindData
 * casts the incoming message and hands it to showMessage, which sets the text, applies the shared
 * avatar URL when one exists and fills the time. showMessage relies on createView having run,
 * since the view fields are assigned only there.
 */
package com.quarinor.speaker.adapter.chat2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.speaker.R;
import com.quarinor.speaker.adapter.chat.AvatarConfig;
import com.quarinor.speaker.adapter.chat.UserChatMessage;
import com.quarinor.speaker.adapter.chat.model.ChatMessage2;
import com.quarinor.speaker.manager.imageloader.GlideCircleTransform;
import com.quarinor.speaker.manager.imageloader.GlideRequestManager;

public class RightChatHolder extends BaseViewHolder {

    private ImageView headView;

    private TextView messageView;

    private TextView timeView;

    private View chatView;

    public RightChatHolder(final ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bindData(final ChatMessage2 message2) {
        // The cast assumes only UserChatMessage items reach this holder; any other type throws
        // ClassCastException.
        showMessage((UserChatMessage) message2);
    }

    @Override
    protected View createView(final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_chat_right, parent, false);
        headView = view.findViewById(R.id.iv_chat_right_head);
        messageView = view.findViewById(R.id.tv_chat_right_msg);
        timeView = view.findViewById(R.id.tv_chat_right_time);
        chatView = view.findViewById(R.id.ll_chat_view);

        // Gives the avatar a circular default image at inflation time, before any message is
        // bound, so a row never shows an empty head view.
        GlideRequestManager.get(parent.getContext()).load(R.drawable.head_portrait)
                .transform(new GlideCircleTransform(parent.getContext())).into(headView);

        return view;
    }

    /**
     * 聊天的语句.
     *
     * @param rightMessage 聊天内容类
     */
    public void showMessage(UserChatMessage rightMessage) {
        // avatarUrl is the static AvatarConfig field shared by all user messages, not per message. When it
        // is empty, headView keeps whatever image it already shows.
        String avatarUrl = AvatarConfig.avatarUrl;
        if (!TextUtils.isEmpty(avatarUrl)) {
            // context is inherited from BaseViewHolder; a fresh GlideCircleTransform is built for
            // each load, matching the default portrait's circular crop.
            GlideRequestManager.get(context).load(avatarUrl)
                    .transform(new GlideCircleTransform(context)).into(headView);
        }

        messageView.setText(rightMessage.getContent());
        // bindTime is inherited and writes into the view passed in, here the right-hand time
        // label.
        bindTime(timeView);
    }

}
