/*
 * Logs each call passing through an OkHttp client, with each part gated by the level set through
 * setLevel. Before sending it logs the request line, headers and body; afterwards it logs the
 * status, the answer's request URL, the elapsed time, the headers and the body. The level is
 * volatile, so a change made on one thread applies to calls that start afterwards on others.
 */
package com.quarinor.speaker.net.interceptor;

import com.quarinor.speaker.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call of the app's HTTP client at the chosen level.
 */
public class MyInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";
    private static final long MAX_BODY = 64 * 1024;

    public enum Level {
        /** nothing */
        NONE,
        /** method, url, status and time */
        BASIC,
        /** BASIC and the headers */
        HEADERS,
        /** HEADERS and the bodies */
        BODY
    }

    private volatile Level level = Level.NONE;

    public MyInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the call goes straight on, with no timing or logging work.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtil.d(TAG, "--> " + request.method() + " " + request.url());
        if (level != Level.BASIC) {
            LogUtil.d(TAG, request.headers().toString());
        }
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            LogUtil.d(TAG, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds become whole milliseconds, truncated: 2,499,999 ns logs as 2ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        LogUtil.d(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + ms + "ms)");
        if (level != Level.BASIC) {
            LogUtil.d(TAG, response.headers().toString());
        }
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies at most 64 KiB without consuming the body, so the caller still reads
            // the full answer.
            LogUtil.d(TAG, response.peekBody(MAX_BODY).string());
        }
        return response;
    }
}
