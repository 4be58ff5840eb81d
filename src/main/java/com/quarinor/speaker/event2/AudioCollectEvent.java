/*
 * Event holding one AudioInfo, set only by the constructor and kept as the same reference, null
 * allowed; toString prints it under mAudioInfo.
 */
package com.quarinor.speaker.event2;

import com.altemex.lib.audio.bean.AudioInfo;

public class AudioCollectEvent {
    private AudioInfo audioInfo;

    public AudioCollectEvent(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    @Override
    public String toString() {
        return "AudioCollectEvent{" +
                "mAudioInfo=" + audioInfo +
                '}';
    }
}
