/*
 * Every key lives in one private shared-preferences file.
 */
package com.altemex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's and the bound device's values, kept in the SDK's shared preferences.
 * Needs GlobalConstant's context (set by UnisAccountAssistant.initConfig).
 */
public class UserSpUtil {
    /**
     * Every getter and setter shares this file. Renaming it or any key below makes previously
     * saved values unreadable.
     */
    private static final String SP_NAME = "altemex_user";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_FLUSH_TOKEN = "flushToken";
    private static final String KEY_TOKEN_VALID_TIME = "accessTokenValidTime";
    private static final String KEY_DEVICE_BIND = "deviceBind";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_DEVICE_APP_KEY = "deviceAppKey";
    private static final String KEY_DEVICE_TDID = "deviceTdid";
    private static final String KEY_DEVICE_UDID = "deviceUdid";
    private static final String KEY_USER_ACCOUNT = "userAccount";
    private static final String KEY_USER_NICKNAME = "userNickname";

    /**
     * Takes an explicit context, as getFlushToken does, so a caller can read it without relying on
     * GlobalConstant's context.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences sp() {
        // If GlobalConstant.getContext() returns null, the call on it throws NullPointerException.
        // Every method except getFlushToken depends on that context.
        return sp(GlobalConstant.getContext());
    }

    private static void put(String key, String value) {
        // apply writes to disk asynchronously, but later reads in the same process see the new
        // value at once.
        sp().edit().putString(key, value).apply();
    }

    public static String getClientId() {
        // Returns null when no client id has been stored.
        return sp().getString(KEY_CLIENT_ID, null);
    }

    public static void setClientId(String clientId) {
        put(KEY_CLIENT_ID, clientId);
    }

    public static String getFlushToken(Context context) {
        // Returns null when no flush token has been stored.
        return sp(context).getString(KEY_FLUSH_TOKEN, null);
    }

    public static void setFlushToken(String flushToken) {
        put(KEY_FLUSH_TOKEN, flushToken);
    }

    /**
     * Seconds the access token stays valid; 0 when none is held.
     */
    public static long getAccessTokenValidTime() {
        // Stored with putLong, so the key must always be written as a long. A value stored under
        // another type makes getLong throw ClassCastException.
        return sp().getLong(KEY_TOKEN_VALID_TIME, 0L);
    }

    public static void setAccessTokenValidTime(long validTime) {
        sp().edit().putLong(KEY_TOKEN_VALID_TIME, validTime).apply();
    }

    public static boolean isHaveDeviceBind() {
        // Reads false until setDeviceBind(true) has been called.
        return sp().getBoolean(KEY_DEVICE_BIND, false);
    }

    public static void setDeviceBind(boolean bind) {
        sp().edit().putBoolean(KEY_DEVICE_BIND, bind).apply();
    }

    public static String getDeviceId() {
        return sp().getString(KEY_DEVICE_ID, null);
    }

    public static void setDeviceId(String deviceId) {
        put(KEY_DEVICE_ID, deviceId);
    }

    public static String getDeviceAppKey() {
        return sp().getString(KEY_DEVICE_APP_KEY, null);
    }

    public static void setDeviceAppKey(String appKey) {
        put(KEY_DEVICE_APP_KEY, appKey);
    }

    /**
     * The tdid, udid, account and nickname setters have no matching getters here. Their values are
     * only written through this class.
     */
    public static void setDeviceTdid(String tdid) {
        put(KEY_DEVICE_TDID, tdid);
    }

    public static void setDeviceUdid(String udid) {
        put(KEY_DEVICE_UDID, udid);
    }

    public static void setUserAccount(String account) {
        put(KEY_USER_ACCOUNT, account);
    }

    public static void setUserNickname(String nickname) {
        put(KEY_USER_NICKNAME, nickname);
    }
}
