/*
 * A chat entry holding plain text content; it is stamped with the current time and pinned through
 * the ChatMessage2 setters when it is created.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.ChatMessage2;

public class TextChatData extends ChatMessage2 {

    private String content;

    public TextChatData() {
        super();
        setTime(System.currentTimeMillis());
        setPinned(true);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
