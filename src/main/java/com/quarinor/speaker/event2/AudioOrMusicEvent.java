/*
 * Event holding either an AudioInfo or a MusicInfo; isMusic tells which one, and the getter for
 * the other kind returns null.
 */
package com.quarinor.speaker.event2;

import com.altemex.lib.audio.bean.AudioInfo;
import com.altemex.lib.msgcenter.bean.MusicInfo;

public class AudioOrMusicEvent {
    private boolean isMusic = false;

    private AudioInfo audioInfo;

    private MusicInfo musicInfo;

    public AudioOrMusicEvent(AudioInfo audioInfo) {
        isMusic = false;
        this.audioInfo = audioInfo;
    }

    /**
     * The constructor is chosen by the argument's static type, so a bare null argument is
     * ambiguous between the two.
     */
    public AudioOrMusicEvent(MusicInfo musicInfo) {
        isMusic = true;
        this.musicInfo = musicInfo;
    }

    public boolean isMusic() {
        return isMusic;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }
}
