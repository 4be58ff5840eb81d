/*
 * Reports music player status on top of BaseInfo: the current song, its item id, play mode, play
 * state, volume, last control command and whether it is collected. Three constants give the play
 * state values for playing, paused and stopped. Unlike MusicControlParam, playMode and controlCmd
 * have no initializer, so they read null until set.
 */
package com.altemex.lib.msgcenter.bean;

public class MusicInfo extends BaseInfo {


    public static final String MUSIC_STATE_PLAYING = "playing";
    public static final String MUSIC_STATE_PAUSE   = "pause";
    public static final String MUSIC_STATE_STOP   = "stop";

    /**
     * Stays null until set; toString prints it through SongInfo's own toString.
     */
    private SongInfo currentSongInfo;

    private String itemId; //歌曲ID

    private String playMode;  //播放模式

    private String playState;  //播放状态

    /**
     * setVolume stores any int; nothing keeps it within 0-100.
     */
    private int volume;  //音量0-100

    private String controlCmd; //控制播放

    private boolean isCollected; //是否收藏

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public String getControlCmd() {
        return controlCmd;
    }

    public void setControlCmd(String controlCmd) {
        this.controlCmd = controlCmd;
    }

    public SongInfo getCurrentSongInfo() {
        return currentSongInfo;
    }

    public void setCurrentSongInfo(SongInfo currentSongInfo) {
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


    /**
     * Only the fields declared here are printed; inherited BaseInfo fields are left out.
     */
    @Override public String toString() {
        return "MusicInfo{" +
                "currentSongInfo=" + currentSongInfo +
                ", itemId='" + itemId + '\'' +
                ", playMode='" + playMode + '\'' +
                ", playState='" + playState + '\'' +
                ", volume=" + volume +
                ", controlCmd='" + controlCmd + '\'' +
                ", isCollected=" + isCollected +
                '}';
    }
}
