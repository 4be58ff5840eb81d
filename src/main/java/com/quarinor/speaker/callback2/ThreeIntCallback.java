/*
 * Single-method callback that delivers three int values at once, in a fixed order.
 */
package com.quarinor.speaker.callback2;

/**
 * @ClassName: ThreeIntCallback
 */
public interface ThreeIntCallback {
    void onValues(int value1,int value2,int value3);
}
