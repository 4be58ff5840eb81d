/*
 * Writes each entry to logcat through android.util.Log, then forwards the call to an optional next
 * sink.
 */
package com.quarinor.speaker.test.netconfig.log;

import android.util.Log;

/**
 * Helper class for outputting logcat data via the LogSink interface.
 */
public class LogcatSink implements LogSink {
    private LogSink next;

    public void setNext(LogSink next) {
        this.next = next;
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        // Logcat gets the message alone, with null turned into an empty string; only the forwarded
        // message has the stack trace appended after a newline.
        String msgToLog = msg == null ? "" : msg;

        if (tr != null) {
            msg = msg + "\n" + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, msgToLog);
        if (next != null) {
            next.println(priority, tag, msg, tr);
        }
    }
}
