/*
 * Carries one snapshot of playback state: the current item, its id, the play mode and state, the
 * volume and a control command. The item's type is left open as T.
 */
package com.altemex.lib.msgcenter.bean;

/**
 * 播放信息
 */
public class PlayingInfo<T> extends BaseInfo {
    /**
     * Elsewhere in this code T is NewsInfo, and Gson fills it from JSON through the full generic
     * type taken from a TypeToken.
     */
    private T currentSongInfo;
    private String itemId;
    private String playMode;
    private String playState;
    /**
     * A plain int, so it reads 0 when the JSON has no volume field.
     */
    private int volume;
    private String controlCmd;

    public T getCurrentSongInfo() {
        return currentSongInfo;
    }

    public void setCurrentSongInfo(T currentSongInfo) {
        this.currentSongInfo = currentSongInfo;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getControlCmd() {
        return controlCmd;
    }

    public void setControlCmd(String controlCmd) {
        this.controlCmd = controlCmd;
    }
}
