/*
 * Countdown callback receiving the milliseconds left on each tick.
 */
package com.quarinor.speaker.callback;

public interface LongListener {
    void onTick(long millisUntilFinished);
}
