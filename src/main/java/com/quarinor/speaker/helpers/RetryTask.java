/*
 * Holds the remaining count, delay, validator and final action of one pending retry. When the main
 * handler runs it, these values are handed back into NetConfigUtil's retry loop for the next
 * check.
 */
package com.quarinor.speaker.helpers;

import com.quarinor.speaker.callback.Validator;

/**
 * 用于 {@link NetConfigUtil} 多次重试任务的实现。
 */
final class RetryTask implements Runnable {

    private final int remainingRetries;
    private final long delayMillis;
    private final Validator checker;
    private final Runnable task;

    private RetryTask(final int remainingRetries, final long delayMillis,
                      final Validator checker, final Runnable task) {
        this.remainingRetries = remainingRetries;
        this.delayMillis = delayMillis;
        this.checker = checker;
        this.task = task;
    }

    public static Runnable create(
            final int remainingRetries, final long delayMillis,
            final Validator checker, final Runnable task) {

        return new RetryTask(remainingRetries, delayMillis, checker, task);
    }

    @Override
    public void run() {
        NetConfigUtil.retryWithDelayDelegate(remainingRetries, delayMillis, checker, task);
    }
}
