/*
 * Parses a successful body with Gson into a List whose element type RomUpdateCallback.typeArgument
 * finds from the concrete subclass, then passes the list to onSuccess(List). A body Gson cannot
 * read goes to reportError with code -2, which passes through onFailed and onFailure to
 * onError(String, String) as "-2".
 */
package com.quarinor.speaker.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Request;

/**
 * Reads a 2xx answer as a JSON array of T and hands the list to onSuccess(List). An answer that is
 * not such JSON fails with code "-2".
 */
public abstract class DataCallback<T> extends OtaCheckCallback<T> {

    @Override
    public void onSuccess(String result, Request request) {
        List<T> data;
        try {
            data = new Gson().fromJson(result,
                    TypeToken.getParameterized(List.class, RomUpdateCallback.typeArgument(getClass())).getType());
        } catch (JsonParseException e) {
            reportError(-2, "返回数据错误");
            return;
        }
        onSuccess(data);
    }

    public void onSuccess(List<T> data) {
    }
}
