/*
 * Adapts OkHttp's Callback: both entry points run on OkHttp's thread, read what they need there,
 * and hand the outcome to the main thread through runOnMain. reportError lets a subclass feed a
 * late failure into the same onFailed chain.
 */
package com.quarinor.speaker.net.callback;

import android.os.Looper;

import com.quarinor.speaker.net.cache.ErrorParser;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Outcome of a call to the app's cloud, delivered on the main thread. A 2xx answer reaches
 * onSuccess with the body text; any other status, or a failed connection, reaches onFailed with
 * the code ("401", "500", ... or "-10012" when no answer came) and the message ErrorParser reads
 * from the body. onFailed passes on to onFailure and from there to onError, so a caller
 * overrides whichever of them it listens to.
 */
public abstract class OtaCheckCallback<T> implements Callback {
    /** Code of a call that got no answer (connection failed, timed out). */
    public static final String CODE_NO_RESPONSE = "-10012";

    @Override
    public void onFailure(Call call, IOException e) {
        // There is no body to read, so the parse gives the default network message.
        final String msg = ErrorParser.parse("");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onFailed(CODE_NO_RESPONSE, msg);
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final Request request = call.request();
        final int code = response.code();
        final String body;
        // The body is read here, off the main thread; if reading fails, the call is handled as one
        // with no answer, with CODE_NO_RESPONSE.
        try {
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            onFailure(call, e);
            return;
        }
        // The response is closed once its body is read, since only the code, text and request are
        // passed on.
        response.close();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (code >= 200 && code < 300) {
                    onSuccess(body, request);
                } else {
                    onFailed(String.valueOf(code), ErrorParser.parse(body));
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the hook runs at once; otherwise HttpHelper.postToMainThread queues
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HttpHelper.postToMainThread(runnable);
        }
    }

    public void onSuccess(String result, Request request) {
    }

    public void onFailed(String code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(String code, String msg) {
        onError(code, msg);
    }

    public void onError(String code, String msg) {
    }

    /**
     * A message for the user about a call that could not be made (e.g. no network): shown as a
     * toast.
     */
    public void onError(int code, String msg) {
        // Not part of the onFailed chain; failed calls and reportError use the String overloads
        // instead.
        ToastUtil.show(msg);
    }

    /**
     * For a subclass that finds the answer unusable after all (e.g. unparsable data).
     */
    protected void reportError(int code, String msg) {
        // The int code becomes text, so -2 gives "-2".
        onFailed(String.valueOf(code), msg);
    }
}
