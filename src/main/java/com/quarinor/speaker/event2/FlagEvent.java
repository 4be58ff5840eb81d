package com.quarinor.speaker.event2;

/**
 * Carries a single boolean with no setter, so it is fixed once constructed.
 */
public class FlagEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
