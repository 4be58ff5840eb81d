/*
 * Wraps one chat message and derives an int row type from the message's runtime class inside
 * setData, so the type and the data always change together. The codes match the cases in
 * ViewHolderFactory.createHolder, which turns a type back into the holder that draws it; for
 * example, an AlarmMessage gets 7, and 7 builds a LeftAlarmViewHolder.
 */
package com.quarinor.speaker.adapter.chat.model;

import com.quarinor.speaker.adapter.chat.AlarmMessage;
import com.quarinor.speaker.adapter.chat.CountDownMessage;
import com.quarinor.speaker.adapter.chat.DateReminderMessage;
import com.quarinor.speaker.adapter.chat.FmMessage;
import com.quarinor.speaker.adapter.chat.MusicMessage;
import com.quarinor.speaker.adapter.chat.NoteMessage;
import com.quarinor.speaker.adapter.chat.TextChatData;
import com.quarinor.speaker.adapter.chat.TextMessage;
import com.quarinor.speaker.adapter.chat.UserChatMessage;
import com.quarinor.speaker.adapter.chat.VideoMessage;
import com.quarinor.speaker.adapter.chat.WeatherMessage;
import com.quarinor.speaker.util.LogUtil;

public class MessageContainer<T extends ChatMessage2> {
    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    /**
     * The first matching instanceof branch wins, so if one message class extends another class
     * listed here, the one checked earlier decides the code.
     */
    public void setData(T data) {
        this.data = data;
        if (data instanceof UserChatMessage) {
            this.type = 1;
        } else if (data instanceof TextMessage) {
            this.type = 2;
        } else if (data instanceof WeatherMessage) {
            this.type = 3;
        } else if (data instanceof MusicMessage) {
            this.type = 4;
        } else if (data instanceof DateReminderMessage) {
            this.type = 5;
        } else if (data instanceof CountDownMessage) {
            this.type = 8;
        } else if (data instanceof AlarmMessage) {
            this.type = 7;
        } else if (data instanceof FmMessage) {
            this.type = 6;
        } else if (data instanceof VideoMessage) {
            this.type = 0;
        }else if (data instanceof NoteMessage) {
            this.type = 9;
        } else if (data instanceof TextChatData) {
            this.type = -1;
        } else {
            // An unmatched message, or null (instanceof is false for null), is still stored above.
            // Only a log line is written, and type keeps its previous value.
            LogUtil.log("no support date type !!");
        }
    }

    /**
     * Defaults to 1, the UserChatMessage code, until setData finds a match.
     */
    private int type = 1;
    private T data;
}
