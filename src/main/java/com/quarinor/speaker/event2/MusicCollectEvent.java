/*
 * Event holding one MusicInfo, set only by the constructor and kept as the same reference, null
 * allowed; toString prints it under mMusicInfo.
 */
package com.quarinor.speaker.event2;

import com.altemex.lib.msgcenter.bean.MusicInfo;

public class MusicCollectEvent {
    private MusicInfo musicInfo;

    public MusicCollectEvent(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    @Override
    public String toString() {
        return "MusicCollectEvent{" +
                "mMusicInfo=" + musicInfo +
                '}';
    }
}
