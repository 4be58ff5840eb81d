/*
 * Rewrites each request's URL from the speaker.standin system property when it is set, keeping the
 * method, headers and body and replacing only the URL. The property is read on every call, so
 * setting or clearing it takes effect on the next request.
 */
package com.quarinor.speaker.net.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Points the app's HTTP calls at the stand-in server when the setting speaker.standin (Java
 * system property, "127.0.0.1:&lt;httpPort&gt;:&lt;mqttPort&gt;") is given: https://&lt;host&gt;/&lt;path&gt;?q
 * goes to http://127.0.0.1:&lt;httpPort&gt;/&lt;host&gt;/&lt;path&gt;?q, so one server tells the hosts apart by
 * the first path segment. Unset, calls go to the addresses the code names.
 */
public class StandinInterceptor implements Interceptor {
    public static final String SETTING = "speaker.standin";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String setting = System.getProperty(SETTING);
        if (setting == null || setting.isEmpty()) {
            return chain.proceed(request);
        }
        // Fields 0 and 1 of the setting become the host and port of the new URL.
        String[] parts = setting.split(":");
        HttpUrl url = request.url();
        // The original host becomes the first path segment and the original segments follow it;
        // e.g. a call to host H with path /v1/login goes over plain http to /H/v1/login on the
        // configured host and port.
        HttpUrl.Builder target = new HttpUrl.Builder().scheme("http").host(parts[0])
                .port(Integer.parseInt(parts[1])).addPathSegment(url.host());
        for (String segment : url.pathSegments()) {
            target.addPathSegment(segment);
        }
        // The query is copied still encoded, so it is not encoded a second time.
        target.encodedQuery(url.encodedQuery());
        return chain.proceed(request.newBuilder().url(target.build()).build());
    }
}
