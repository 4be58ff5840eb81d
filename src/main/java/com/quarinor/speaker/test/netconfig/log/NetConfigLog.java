/*
 * A one-method wrapper that passes a format string and its arguments straight to
 * LogRouter.debugFormat, for shorter debug calls.
 */
package com.quarinor.speaker.test.netconfig.log;

/**
 * Short form for a debug line through LogRouter: print(format, args) formats like debugFormat.
 */
public class NetConfigLog {

    public static void print(String format, Object... args) {
        LogRouter.debugFormat(format, args);
    }
}
