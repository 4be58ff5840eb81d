/*
 * Routes every JSON conversion through one shared Gson instance. It can parse from text or from an
 * already parsed element.
 */
package com.altemex.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Gson in one place: objects to JSON text and back, from text or from an already parsed element.
 */
public class JsonTool {
    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The cast is unchecked. A T that does not match the parsed type fails with ClassCastException
     * at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        return (T) gson.fromJson(json, type);
    }

    /**
     * Lets callers that already hold a JsonElement convert it without turning it back into text
     * first.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(JsonElement json, Type type) {
        return (T) gson.fromJson(json, type);
    }
}
