package com.quarinor.speaker.utils;

import android.net.Uri;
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

    /**
     * Whether the page shown now (pageUrl) is on the host of the page the screen was opened for
     * (openedUrl); false while nothing is shown.
     */
    public static boolean isSameHost(String openedUrl, String pageUrl) {
        String host = Uri.parse(openedUrl).getHost();
        return host != null && pageUrl != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }
}
