/*
 * Holds one HttpURLConnection opened from a base URL plus query parameters, with the HTTP method
 * taken from the subclass's getMethod during construction. Callers then read the response body as
 * text or check for a 2xx status.
 */
package com.quarinor.speaker.model.common.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public abstract class HttpRequest {
    private HttpURLConnection connection;

    private long startTime = System.currentTimeMillis();

    /**
     * getMethod runs inside this constructor before subclass fields are initialised, so overrides
     * must not depend on those fields.
     */
    public HttpRequest(String base, Map<String, Object> params) throws IOException {
        String url = HttpHelper.buildUrl(base, params);
        connection = HttpHelper.openConnection(url);
        connection.setRequestMethod(getMethod());
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    /**
     * Reads the response line by line in the given charset and rejoins the lines with the platform
     * separator, so the original line endings are not kept.
     */
    public String readBody(String enc) throws IOException {
        InputStream iss = getConnection().getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(iss, enc));
        String tmp;
        StringBuilder rst = new StringBuilder();
        while ((tmp = reader.readLine()) != null) {
            rst.append(tmp).append(System.getProperty("line.separator"));
        }

        // Removes the separator added after the last line, so "a\nb\n" yields "a<sep>b"; an empty
        // body stays empty.
        int cursor = rst.lastIndexOf(System.getProperty("line.separator"));
        if (cursor != -1) {
            rst.delete(cursor, rst.length());
        }

        return rst.toString();
    }

    /**
     * True only for status 200 through 299.
     */
    public boolean isSuccessful() throws IOException {
        int code = connection.getResponseCode();
        return code >= 200 && code < 300;
    }

    protected abstract String getMethod();
}
