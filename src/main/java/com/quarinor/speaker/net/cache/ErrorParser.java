/*
 * Turns an error body into a message for the user; a body that is empty, not JSON, or has no
 * non-empty message gives DEFAULT_MESSAGE.
 */
package com.quarinor.speaker.net.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user-facing message from an error answer of the app's cloud, {"error": code,
 * "message": text}. An empty or unreadable body gives the general network message.
 */
public class ErrorParser {
    static final String DEFAULT_MESSAGE = "网络异常，请稍后再试";

    public static String parse(String body) {
        if (TextUtils.isEmpty(body)) {
            return DEFAULT_MESSAGE;
        }
        try {
            // optString gives "" for a missing key, so {"error":1} falls back to DEFAULT_MESSAGE.
            String message = new JSONObject(body).optString("message");
            return TextUtils.isEmpty(message) ? DEFAULT_MESSAGE : message;
        } catch (JSONException e) {
            return DEFAULT_MESSAGE;
        }
    }
}
