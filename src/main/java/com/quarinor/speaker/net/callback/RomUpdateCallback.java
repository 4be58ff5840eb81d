/*
 * Turns a successful text answer into a typed object: the type argument of the anonymous subclass
 * is found by reflection, Gson parses the body into that type, and the typed onSuccess hook, which
 * does nothing unless overridden, receives the result.
 */
package com.quarinor.speaker.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * Reads a 2xx answer as the JSON object T given as the type argument, e.g.
 * new RomUpdateCallback&lt;AccountBean&gt;() {...}, and hands it to onSuccess(T). An answer
 * that is not such JSON fails with code "-2".
 */
public abstract class RomUpdateCallback<T> extends OtaCheckCallback<T> {

    /**
     * Climbs from the runtime class through its generic superclasses to the first parameterized
     * one and takes its first argument; for new CloudCallback<JsonObject>() {...} the first step
     * already gives CloudCallback<JsonObject>, so the result is JsonObject.
     */
    static Type typeArgument(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public void onSuccess(String result, Request request) {
        T data;
        try {
            data = new Gson().fromJson(result, typeArgument(getClass()));
        } catch (JsonParseException e) {
            reportError(-2, "返回数据错误");
            return;
        }
        onSuccess(data);
    }

    public void onSuccess(T data) {
    }
}
