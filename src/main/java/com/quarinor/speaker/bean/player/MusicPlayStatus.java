/*
 * Mutable bean for one track's playback status: a track id, an integer status code, a total
 * length, the current progress and a timestamp. Each field has a plain getter and setter with no
 * checks or conversion, so values are stored exactly as given, and unset fields stay null or zero.
 */
package com.quarinor.speaker.bean.player;

/**
 * 音乐播放状态
 */

public class MusicPlayStatus {
    private String music_id;    // 音乐ID
    private int status;         // 播放状态
    private long total_time;    // 音乐总时长
    private long play_time;     // 播放进度
    private long timestamp;      // 时间戳

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public long getPlay_time() {
        return play_time;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
