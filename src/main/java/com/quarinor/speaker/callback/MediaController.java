/*
 * Playback control: position, duration, playing state, seeking and muting.
 */
package com.quarinor.speaker.callback;

public interface MediaController {
    int getPosition();
    int getDuration();

    boolean isPlaying();

    void seekTo(final long pos);

    void setMuted(boolean muted);
}
