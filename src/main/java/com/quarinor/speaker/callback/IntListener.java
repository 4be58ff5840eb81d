/*
 * Callback receiving progress reported as a single int value.
 */
package com.quarinor.speaker.callback;

public interface IntListener {
    void onProgress(int progress);
}
