/*
 * Pool with 32 core threads and a fair 512-task queue; more threads start only when the queue
 * fills, and idle threads, core ones included, end after two minutes.
 */
package com.quarinor.speaker.model.common;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerThreadPool extends ThreadPoolExecutor {
    public WorkerThreadPool() {
        super(32, Integer.MAX_VALUE,
                2, TimeUnit.MINUTES,
                new ArrayBlockingQueue<Runnable>(512, true));
        allowCoreThreadTimeOut(true);
    }
}
