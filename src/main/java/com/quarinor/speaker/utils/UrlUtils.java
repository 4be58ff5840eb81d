/*
 * Normalizes a typed address so that the web view gets one with a scheme.
 */
package com.quarinor.speaker.utils;

import android.text.TextUtils;

public class UrlUtils {

    /**
     * A page address as the web view loads it: trimmed, and with "http://" in front when it names no
     * scheme (e.g. "speaker.example/page").
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        return trimmed.contains("://") ? trimmed : "http://" + trimmed;
    }
}
