/*
 * One instance, built on first use, reads and writes a single private preferences file. Every
 * getter goes through getString, so a missing value comes back as "" and callers test it with
 * isEmpty, never against null. The keys are public so screens can also read them directly through
 * getString.
 */
package com.quarinor.speaker.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinor.speaker.PhApplication;

/**
 * The signed-in cloud account, kept in SharedPreferences under the keys the screens read:
 * ACCESS_TOKEN (without "Bearer "), CLOUD_ACCOUNT_UID, CLOUD_ACCOUNT_PHONE and AUTH_CODE.
 */
public class AccountManager {
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String CLOUD_ACCOUNT_UID = "CLOUD_ACCOUNT_UID";
    public static final String CLOUD_ACCOUNT_PHONE = "CLOUD_ACCOUNT_PHONE";
    public static final String AUTH_CODE = "AUTH_CODE";

    private static final String PREFS_NAME = "com.quarinor.speaker.account";
    /**
     * volatile lets the double-checked getInstance publish a fully built object, so no thread sees
     * the field set before the constructor has finished.
     */
    private static volatile AccountManager instance;
    private final SharedPreferences prefs;

    private AccountManager() {
        prefs = PhApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The stored value, or "" when the key is not set.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Drops the session (token, uid and auth code); the phone stays to prefill the login.
     */
    public void clearSession() {
        // One edit, so the three removals are applied together.
        prefs.edit().remove(ACCESS_TOKEN).remove(CLOUD_ACCOUNT_UID).remove(AUTH_CODE).apply();
    }

    public String getAccessToken() {
        return getString(ACCESS_TOKEN);
    }

    public String getUid() {
        return getString(CLOUD_ACCOUNT_UID);
    }

    public String getUserId() {
        return getUid();
    }

    public String getPhone() {
        return getString(CLOUD_ACCOUNT_PHONE);
    }

    public String getPhoneNumber() {
        return getPhone();
    }

    /** The login name is the account's phone number. */
    public String getUserName() {
        return getPhone();
    }

    public boolean hasAuthCode() {
        // A stored empty string counts as no code.
        return !getString(AUTH_CODE).isEmpty();
    }
}
