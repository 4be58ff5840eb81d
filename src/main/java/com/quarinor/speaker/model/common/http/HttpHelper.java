/*
 * Builds request URLs from a base and a parameter map and opens HTTP connections on them;
 * HttpRequest calls buildUrl and then openConnection.
 */
package com.quarinor.speaker.model.common.http;

import com.quarinor.speaker.helpers.DebugLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

public class HttpHelper {

    public static HttpURLConnection openConnection(String url) throws IOException {
        URL target = URI.create(url).toURL();
        DebugLog.print("open connection: " + target);
        return (HttpURLConnection) target.openConnection();
    }

    /**
     * Appends each pair as key=value in the map's iteration order, without URL encoding; null or
     * empty params return base unchanged, e.g. base "a" with {x=1} gives "a?x=1".
     */
    public static String buildUrl(String base, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return base;
        }

        StringBuilder sb = new StringBuilder(base).append("?");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing "&" left by the loop.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

}
