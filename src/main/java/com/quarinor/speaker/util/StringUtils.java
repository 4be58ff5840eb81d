/*
 * Null-safe string helpers: a fallback for missing text and a check for text made only of Chinese
 * characters and digits.
 */
package com.quarinor.speaker.util;

import java.util.regex.Pattern;

/**
 * String checks and fallbacks used by the screens.
 */
public class StringUtils {
    /**
     * One character class covers both the CJK range and the digits, so text mixing the two also
     * matches.
     */
    private static final Pattern CHINESE_OR_NUMBER = Pattern.compile("[\\u4e00-\\u9fa50-9]+");

    /** value itself, or def when value is null or empty. */
    public static String valueOrDefault(String value, String def) {
        return value == null || value.isEmpty() ? def : value;
    }

    /** True when text is made only of Chinese characters and digits (and is not empty). */
    public static boolean isChineseOrNumber(String text) {
        return text != null && CHINESE_OR_NUMBER.matcher(text).matches();
    }
}
