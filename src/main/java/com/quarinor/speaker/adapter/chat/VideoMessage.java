/*
 * A chat entry with no content of its own, stamped with the current time and pinned when it is
 * created.
 */
package com.quarinor.speaker.adapter.chat;

import com.quarinor.speaker.adapter.chat.model.ChatMessage2;

public class VideoMessage extends ChatMessage2 {

    public VideoMessage() {
        super();
        setTime(System.currentTimeMillis());
        setPinned(true);
    }

}
