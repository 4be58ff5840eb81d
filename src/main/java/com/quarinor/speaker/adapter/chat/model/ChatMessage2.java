/*
 * Base state shared by every chat row model: a flag for showing the timestamp, the timestamp
 * itself and a pinned flag. All three start at false or zero.
 */
package com.quarinor.speaker.adapter.chat.model;

public abstract class ChatMessage2 {
    private boolean timeVisible;
    private long time;
    private boolean pinned = false;

    public ChatMessage2() {
        timeVisible = false;
    }

    public boolean isTimeVisible() {
        return timeVisible;
    }

    public void setTimeVisible(boolean timeVisible) {
        this.timeVisible = timeVisible;
    }

    public long getTime() {
        return time;
    }

    /**
     * Protected so that only subclasses set the time; SpeakerBaseData sets it from its record's
     * creation time.
     */
    protected void setTime(long time) {
        this.time = time;
    }

    public void setPinned(boolean value) {
        pinned = value;
    }

    public boolean isPinned() {
        return pinned;
    }
}
