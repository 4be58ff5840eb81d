/*
 * Thin wrappers over android.util.Log. The one-argument forms use the shared tag and the
 * two-argument forms take the caller's tag. v/d/i/e, debug, info and error are interchangeable
 * names for the same levels.
 */
package com.quarinor.speaker.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;

/**
 * 日志工具类: all app logging goes through here under one default tag.
 */
public class LogUtil {
    private static final String TAG = "Speaker";

    public static void log(Object msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs an object as JSON, e.g. a bean received from the cloud.
     */
    public static void logObject(Object obj) {
        // Serializes with fastjson; a null object is logged as the text "null" without being
        // serialized.
        Log.d(TAG, obj == null ? "null" : JSON.toJSONString(obj));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
