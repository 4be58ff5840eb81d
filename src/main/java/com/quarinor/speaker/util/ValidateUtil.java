/*
 * Regex and character checks for login and form input. Each returns false for null, and all except
 * isAsciiPrintable also return false for empty text.
 */
package com.quarinor.speaker.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验工具类
 */
public class ValidateUtil {
    /** 11 digits starting with 1; the login field may hold spaces between groups. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 6 to 16 letters, digits or ASCII symbols. */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isMobileNumber(String text) {
        // Spaces are stripped before matching, so an 11-digit number typed in groups still
        // matches.
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text.replace(" ", "")).matches();
    }

    public static boolean isValidPassword(String text) {
        // The range 0x21 to 0x7e leaves out the space, so a password containing a space fails.
        return !TextUtils.isEmpty(text) && PASSWORD.matcher(text).matches();
    }

    public static boolean isChineseOnly(String text) {
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).matches();
    }

    /**
     * True when every character is printable ASCII (space to '~').
     */
    public static boolean isAsciiPrintable(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Empty text passes, because the loop has nothing to reject.
            if (c < 32 || c > 126) {
                return false;
            }
        }
        return true;
    }
}
