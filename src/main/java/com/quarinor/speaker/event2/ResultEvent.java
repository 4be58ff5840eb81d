package com.quarinor.speaker.event2;

/**
 * Has no setters, so isMusic and playMode are fixed at construction. playMode may be null.
 */
public class ResultEvent {
    private boolean isMusic;
    private String playMode;

    public ResultEvent(boolean isMusic, String playMode) {
        this.isMusic = isMusic;
        this.playMode = playMode;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public String getPlayMode() {
        return playMode;
    }
}
