/*
 * Contract for one link in a log chain, which receives a priority, tag, message and optional
 * throwable.
 */
package com.quarinor.speaker.test.netconfig.log;

public interface LogSink {
    void println(int priority, String tag, String msg, Throwable tr);
}
