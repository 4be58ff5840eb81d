/*
 * Event carrying a single stopped flag, fixed at construction.
 */
package com.quarinor.speaker.event2;

public class FlagEvent {
    private boolean stopped;

    public FlagEvent(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }
}
