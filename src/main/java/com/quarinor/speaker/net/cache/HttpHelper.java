/*
 * Builds one shared OkHttp client when the class loads, with 10-second connect, read and write
 * timeouts, two interceptors, a hostname verifier and optional certificates, and offers factories
 * for request objects per HTTP method. Requests run through execute, which checks connectivity
 * first. It then either enqueues the call or, when PhApplication.syncMode is set, runs it on the
 * calling thread, sending the outcome to the same callback in both cases. A main-looper Handler
 * lets callers post work to the UI thread.
 */
package com.quarinor.speaker.net.cache;

import android.os.Handler;
import android.os.Looper;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.net.request.GetRequest;
import com.quarinor.speaker.net.request.PostRequest;
import com.quarinor.speaker.net.request.PutRequest;
import com.quarinor.speaker.net.request.DeleteRequest;
import com.quarinor.speaker.net.request.JsonRequest;
import com.quarinor.speaker.net.ssl.SslHelper;
import com.quarinor.speaker.net.interceptor.MyInterceptor;
import com.quarinor.speaker.net.interceptor.StandinInterceptor;
import com.quarinor.speaker.net.callback.OtaCheckCallback;
import com.quarinor.speaker.util.AppInfoUtils;
import com.quarinor.speaker.util.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class HttpHelper {
    private static volatile OkHttpClient client;

    private static volatile Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        // The static initializer runs once, so the certificate and settings read here are fixed
        // for the life of the process.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureClient(builder);
        client = builder.build();
    }

    private static void configureClient(OkHttpClient.Builder builder) {
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new StandinInterceptor());
        // Application interceptors run in the order they are added, so StandinInterceptor handles
        // each request before MyInterceptor.
        builder.addInterceptor(new MyInterceptor().setLevel(MyInterceptor.Level.BODY));
        builder.hostnameVerifier(SslHelper.getHostnameVerifier());
        // configure SSL context
        if (!AppInfoUtils.getCertificate().equals("")) {
            // The certificate text is wrapped as a UTF-8 input stream through an okio Buffer, so
            // no temporary file is needed.
            InputStream cert = new Buffer().writeUtf8(AppInfoUtils.getCertificate()).inputStream();
            SslHelper.setCertificates(builder, cert);
        }
    }

    public static void postToMainThread(Runnable runnable) {
        // The runnable is queued on the main looper and the call returns at once without waiting
        // for it.
        mainHandler.post(runnable);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public static JsonRequest postJson(String url) {
        return new JsonRequest(url);
    }

    /**
     * When no network is available the result is null, no request is sent, and onFailed and
     * onError both fire synchronously on the caller's thread.
     */
    public static <T> Call execute(Request request, OtaCheckCallback<T> callback) {
        Call call = null;
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onFailed(String.valueOf(302 + ""), ErrorParser.parse(""));
            callback.onError(302, "\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        } else {
            call = client.newCall(request);
            if (!PhApplication.syncMode) {
                call.enqueue(callback);
            } else {
                try {
                    // In sync mode this blocks the calling thread until a response arrives or a
                    // timeout fails the call.
                    Response response = call.execute();
                    if (response == null) {
                        callback.onFailure(call, new IOException("no response"));
                    } else {
                        callback.onResponse(call, response);
                    }
                } catch (IOException e) {
                    // I/O failures, timeouts included, reach onFailure here, the same way an
                    // enqueued call would report them.
                    callback.onFailure(call, e);
                }
            }
        }
        return call;
    }
}
