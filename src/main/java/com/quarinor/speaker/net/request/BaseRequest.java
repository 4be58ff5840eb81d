/*
 * Base of the request builders: subclasses only turn the url and the collected parameters into a
 * method and a body. execute then adds the tag and the current access token and passes the
 * finished request on to HttpHelper.
 */
package com.quarinor.speaker.net.request;

import android.text.TextUtils;

import com.quarinor.speaker.manager.AccountManager;
import com.quarinor.speaker.net.cache.HttpHelper;
import com.quarinor.speaker.net.callback.OtaCheckCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A request to the app's cloud: collects its parameters, then builds the OkHttp request with the
 * signed-in account's token and hands it to HttpHelper.
 */
public abstract class BaseRequest {
    protected final String url;
    /**
     * Insertion-ordered, so parameters go out in the order they were added; adding a key again
     * replaces its value but keeps its first place.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Builds the method, url and body; the token header and tag are added by execute.
     */
    protected abstract Request.Builder build();

    /**
     * Sends the request; callback hears the outcome on the main thread.
     */
    public Call execute(Object tag, OtaCheckCallback callback) {
        Request.Builder builder = build().tag(tag);
        // The token is read on each execute; an empty or missing token leaves the Authorization
        // header out.
        String token = AccountManager.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        return HttpHelper.execute(builder.build(), callback);
    }
}
