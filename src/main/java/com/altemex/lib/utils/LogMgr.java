/*
 * Sends debug and error lines to android.util.Log. Each level has a default-tag form that
 * delegates to the tagged form.
 */
package com.altemex.lib.utils;

import android.util.Log;

/**
 * The SDK's log: android.util.Log under the caller's tag, or under "AltemexSdk" when none is given.
 */
public class LogMgr {
    private static final String TAG = "AltemexSdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
