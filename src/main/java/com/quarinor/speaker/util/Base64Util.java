/*
 * Converts bytes to and from Base64 text; encode writes a single line with no line breaks.
 */
package com.quarinor.speaker.util;

import android.util.Base64;

/**
 * Base64 text of picture data, as the portrait upload sends it.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
