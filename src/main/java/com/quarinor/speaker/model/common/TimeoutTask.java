/*
 * Runs a one-shot timer on the shared main-thread handler: schedule posts this task after a delay,
 * and onFinished is then called with true when it fires or with false when cancel stops it first.
 */
package com.quarinor.speaker.model.common;

import com.quarinor.speaker.callback.LongListener;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

public abstract class TimeoutTask implements Runnable {
    /**
     * Absolute deadline in milliseconds; 0 means nothing is pending.
     */
    private long endTime;

    public boolean isPending() {
        return endTime > 0;
    }

    public void schedule(long delay) {
        if (delay > 0) {
            endTime = System.currentTimeMillis() + delay;
            MainHandler handler = InstanceRegistry.getInstance(MainHandler.class);
            // Removing any earlier post first means rescheduling replaces the old deadline instead
            // of firing twice.
            handler.removeCallbacks(this);
            handler.postDelayed(this, delay);
            LogRouter.debugFormat("setup.");
        }
    }

    public long cancel(LongListener listener) {
        long remainMillis = remainingTime();
        // When idle or already overdue, the remainder is zero or negative, so nothing is cancelled
        // and the caller just gets that value.
        if (remainMillis > 0) {
            endTime = 0;
            InstanceRegistry.getInstance(MainHandler.class).removeCallbacks(this);
            if (listener != null) {
                listener.onTick(remainMillis);
            }
            LogRouter.debugFormat("finish.");
            onFinished(false);
        }
        return remainMillis;
    }

    public long remainingTime() {
        return endTime - System.currentTimeMillis();
    }

    @Override
    public void run() {
        LogRouter.debugFormat("timeout.");
        endTime = 0;
        onFinished(true);
    }

    /** Called with true when the delay ran out, false when cancelled early. */
    protected abstract void onFinished(boolean timeout);
}
