/*
 * Generic holder: the caller picks T, the type of the state section, and state stays null until
 * set.
 */
package com.quarinor.speaker.bean.mqtt.shadow;

/**
 * A device shadow document as the shadow topics carry it; state holds the section asked for.
 */
public class ShadowBean<T> {
    private T state;

    public T getState() {
        return state;
    }

    public void setState(T state) {
        this.state = state;
    }
}
