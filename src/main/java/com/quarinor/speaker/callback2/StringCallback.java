/*
 * Single-method callback that hands back one String result.
 */
package com.quarinor.speaker.callback2;

/**
 * @ClassName: StringCallback
 */
public interface StringCallback {
    void onResult(String result);
}
