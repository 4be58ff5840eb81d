/*
 * Holds one int set at construction and returned by getValue.
 */
package com.quarinor.speaker.event;

/**
 * count event
 */

public class CounterEvent {
    private int value;

    public CounterEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
