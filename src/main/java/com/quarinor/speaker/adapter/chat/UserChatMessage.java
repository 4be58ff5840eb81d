/*
 * A chat entry holding the user's text with a timestamp given by the caller rather than read from
 * the clock.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.ChatMessage2;

public class UserChatMessage extends ChatMessage2 {

    private String content;

    /**
     * Static, so one value is shared by every instance and outlives any single message.
     */
    public static String defaultLabel;


    public UserChatMessage(long time) {
        super();
        setTime(time);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Prints only the content, not the time.
     */
    @Override
    public String toString() {
        return "UserChatMsg{" +
                "content='" + content + '\'' +
                '}';
    }
}
