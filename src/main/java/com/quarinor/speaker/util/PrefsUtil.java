/*
 * Stores and reads single values in one private preferences file. The typed SharedPreferences call
 * is picked from the runtime type of the value or default. Writes go through apply, so they reach
 * memory at once and disk later.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinor.speaker.PhApplication;

/**
 * App-wide preferences. Values keep the type of the default they are read with.
 */
public class PrefsUtil {
    private static final String NAME = "com.quarinor.speaker.prefs";

    private static SharedPreferences prefs() {
        return PhApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so putValue("k", 2.5) stores the
            // string "2.5".
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object getValue(String key, Object defValue) {
        SharedPreferences sp = prefs();
        // The default's type picks the read, so a Double default reads back a String. Reading a
        // key that was stored under a different type throws ClassCastException.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }
}
