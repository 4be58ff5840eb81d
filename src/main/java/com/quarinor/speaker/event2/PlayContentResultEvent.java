/*
 * Event carrying one integer play-content value; the only constructor overwrites the field
 * initializer, so getPlayContent returns exactly the argument.
 */
package com.quarinor.speaker.event2;

public class PlayContentResultEvent {
    private int playContent = 3;

    public PlayContentResultEvent(int playContent) {
        this.playContent = playContent;
    }

    public int getPlayContent() {
        return playContent;
    }

    @Override
    public String toString() {
        return "PlayContentResultEvent{" +
                "playContent=" + playContent +
                '}';
    }
}
