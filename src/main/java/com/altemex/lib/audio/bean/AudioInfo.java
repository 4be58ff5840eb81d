/*
 * Carries the speaker's audio playback status: the item, the last control command, play mode and
 * state, the collected flag and the current item's details.
 */
package com.altemex.lib.audio.bean;

/**
 * What the speaker plays from radio, audio books or pm2.5: the audio status answer.
 */
public class AudioInfo {
    private String itemId;
    private String controlCmd;
    private String playMode;
    private String playState;
    private boolean isCollected;
    private AudioCurrentInfo currentSongInfo;

    public String getItemId() {
        return itemId;
    }

    public String getControlCmd() {
        return controlCmd;
    }

    public String getPlayMode() {
        return playMode;
    }

    /**
     * Play mode and play state are the only fields with setters, so a holder can update them in
     * place after a local change without a new status answer.
     */
    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    /**
     * The getter is named isIsCollected for the field isCollected; callers must use that exact
     * name.
     */
    public boolean isIsCollected() {
        return isCollected;
    }

    public AudioCurrentInfo getCurrentSongInfo() {
        return currentSongInfo;
    }
}
