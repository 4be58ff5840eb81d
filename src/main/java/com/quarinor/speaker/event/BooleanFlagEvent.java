/*
 * Stores one boolean at construction; the class offers no getter for it.
 */
package com.quarinor.speaker.event;

public class BooleanFlagEvent {
    private boolean flag;

    public BooleanFlagEvent(boolean flag) {
        this.flag = flag;
    }

}
