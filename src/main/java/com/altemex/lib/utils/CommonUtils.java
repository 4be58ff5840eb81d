/*
 * Tests a string for null, empty, or blank text once it is trimmed.
 */
package com.altemex.lib.utils;

public class CommonUtils {

    public static boolean isNullorEmpty(String msg) {
        return msg == null || msg.trim().length() == 0;
    }
}
