/*
 * Forwards only the message to the next sink, replacing the priority with -1 and dropping tag and
 * throwable; with no next sink it does nothing.
 */
package com.quarinor.speaker.test.netconfig.log;

public class ChainedSink implements LogSink {

    LogSink next;

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (next != null) {
            getNext().println(-1, null, msg, null);
        }
    }

    public LogSink getNext() {
        return next;
    }

    public void setNext(LogSink next) {
        this.next = next;
    }

}
