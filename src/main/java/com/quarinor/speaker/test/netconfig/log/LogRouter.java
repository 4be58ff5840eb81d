/*
 * Static front end for logging: each level method maps to an android.util.Log priority and passes
 * through println to the single installed LogSink. Until setLogSink is called, or after it is set
 * to null, every call is silently dropped. formatMessage builds a message from the calling thread
 * and source location.
 */
package com.quarinor.speaker.test.netconfig.log;

import android.util.Log;

public class LogRouter {
    /**
     * Single process-wide sink; replacing it redirects all later log calls.
     */
    private static LogSink sink;

    public static void setLogSink(LogSink logSink) {
        sink = logSink;
    }

    public static void println(int priority, String tag, String msg, Throwable tr) {
        if(sink != null) {
            sink.println(priority, tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        println(Log.VERBOSE, tag, msg, tr);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        println(Log.DEBUG, tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debugFormat(String format, Object... args) {
        // Calls formatMessage with no source class, so the stack search looks for frames after
        // LogRouter's own, then logs at debug level with an empty tag.
        LogRouter.debug("", formatMessage(null, format, args),null);
    }

    public static String formatMessage(Class<?> source, String format, Object... args) {

        String classname = source==null? LogRouter.class.getName():source.getName();
        // String.format runs only when arguments are given, so a format with no arguments is used
        // as is, percent signs included.
        if (args.length > 0) {
            format = String.format(format, args);
        }

        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        boolean found = false;
        // Walks the stack from the top: once frames of the source class have been seen, the first
        // later frame with a file name is taken as the caller, and its file name and line number
        // go into the result.
        for (StackTraceElement traceElement : trace) {
            if (traceElement.getClassName().equals(classname)) {
                found = true;
                continue;
            }
            if (found) {
                String fileName = traceElement.getFileName();
                if (fileName != null) {
                    String className = fileName.substring(0, fileName.lastIndexOf(""));
                    return String.format("",
                            Thread.currentThread().getName(),
                            className,
                            traceElement.getLineNumber(),
                            format);
                }
            }
        }
        // Reached when no frame with a file name follows the source class; only the thread name
        // and the message are supplied.
        return String.format("", Thread.currentThread().getName(), format);
    }

    public static void info(String tag, String msg, Throwable tr) {
        println(Log.INFO, tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        println(Log.WARN, tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable tr) {
        println(Log.ERROR, tag, msg, tr);
    }
}
