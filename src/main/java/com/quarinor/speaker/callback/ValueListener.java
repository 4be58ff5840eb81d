/*
 * Callback delivering one result value of type T to the listener.
 */
package com.quarinor.speaker.callback;

public interface ValueListener<T> {
    void onResult(T value);
}
