/*
 * Turns a row type code into a new holder. The codes match the ones MessageContainer.setData
 * assigns to each message class, so a message's type picks the holder that can cast and draw it.
 */
package com.quarinor.speaker.adapter.chat2;

import android.view.ViewGroup;

public class ViewHolderFactory {
    /**
     * Returns null for any code without a case, so callers must check the result before using it.
     */
    public static BaseViewHolder createHolder(int type, ViewGroup parent) {
        BaseViewHolder vh = null;
        switch (type) {
            case 0:
                vh = new LeftVideoViewHolder(parent);
                break;
            case 1:
                vh = new RightChatHolder(parent);
                break;
            case 2:
                vh = new LeftAnswerViewHolder(parent);
                break;
            case 3:
                vh = new WeatherChatHolder(parent);
                break;
            case 4:
                vh = new LeftMusicViewHolder(parent);
                break;
            case 5:
                vh = new LeftDateReminderViewHolder(parent);
                break;
            case 6:
                vh = new LeftFmViewHolder(parent);
                break;
            case 7:
                vh = new LeftAlarmViewHolder(parent);
                break;
            case 8:
                vh = new LeftCountDownViewHolder(parent);
                break;
            case 9:
                vh = new LeftNoteViewHolder(parent);
                break;
            // Code -1 has no break and falls into default, which only breaks, so vh keeps the new
            // holder.
            case -1:
                vh = new LeftMsgViewHolder(parent);
            default: {
                break;
            }
        }
        return vh;
    }
}
