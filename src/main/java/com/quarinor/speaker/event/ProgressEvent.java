/*
 * Holds one int set at construction and returned by getValue.
 */
package com.quarinor.speaker.event;

/**
 * progress event
 */

public class ProgressEvent {
    private int value;

    public ProgressEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
