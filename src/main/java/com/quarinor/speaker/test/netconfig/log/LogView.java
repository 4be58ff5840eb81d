/*
 * A text view that is also a LogSink: each println formats one tab-separated line, appends it on
 * the UI thread and passes the call to an optional next sink.
 */
package com.quarinor.speaker.test.netconfig.log;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;

/**
 * Simple TextView which is used to output log data received through the LogSink interface.
 */
public class LogView extends AppCompatTextView implements LogSink {
    LogSink next;

    public LogView(Context context) {
        super(context);
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        String priorityStr = null;

        // Maps android.util.Log priorities to labels; any other value, such as the -1 sent by
        // ChainedSink, leaves the label null, so it is left out of the line.
        switch (priority) {
            case Log.VERBOSE:
                priorityStr = "VERBOSE";
                break;
            case Log.DEBUG:
                priorityStr = "DEBUG";
                break;
            case Log.INFO:
                priorityStr = "INFO";
                break;
            case Log.WARN:
                priorityStr = "WARN";
                break;
            case Log.ERROR:
                priorityStr = "ERROR";
                break;
            case Log.ASSERT:
                priorityStr = "ASSERT";
                break;
            default:
                break;
        }
        String exceptionStr = null;
        if (tr != null) {
            exceptionStr = Log.getStackTraceString(tr);
        }

        final StringBuilder outputBuilder = new StringBuilder();

        // Parts are joined with tabs; for example, INFO, tag setup log, message Ready and no
        // throwable give INFO, setup log and Ready, each followed by a tab.
        String delimiter = "\t";
        appendWithSeparator(outputBuilder, priorityStr, delimiter);
        appendWithSeparator(outputBuilder, tag, delimiter);
        appendWithSeparator(outputBuilder, msg, delimiter);
        appendWithSeparator(outputBuilder, exceptionStr, delimiter);

        // Make sure the update occurs within the UI Thread.
        post(new Runnable() {
            @Override
            public void run() {

                appendText(outputBuilder.toString());


            }
        });

        // Forwarding happens at once on the caller's thread, before the posted append has run.
        if (next != null) {
            next.println(priority, tag, msg, tr);
        }
    }

    public LogSink getNext() {
        return next;
    }

    public void setNext(LogSink next) {
        this.next = next;
    }

    /**
     * Null parts are skipped entirely, and empty parts add nothing, not even a delimiter.
     */
    private StringBuilder appendWithSeparator(StringBuilder outputBuilder, String str, String delimiter) {
        if (str != null) {
            return outputBuilder.append(str).append((str.length() == 0) ? "" : delimiter);
        } else {
            return outputBuilder;
        }
    }

    public void appendText(String text) {
        // Each entry starts with a newline, so when the view starts empty its first line stays
        // blank.
        append("\n"+text);
    }
}
