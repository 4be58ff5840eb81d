/*
 * Asks the connectivity service whether a network is connected and what kind it is, and asks the
 * Wi-Fi service for the current Wi-Fi connection. Every call asks the system again; nothing is
 * cached.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quarinor.speaker.PhApplication;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) PhApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network, so callers see "not
        // connected".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE" (the type name of the active network) or "NONE" without a connection.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wi-Fi is reported with a fixed name; any other type keeps the name the system gives it.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
    }

    /**
     * The current Wi-Fi connection info, or null when Wi-Fi is off or unavailable.
     */
    public static WifiInfo getWifiInfo() {
        WifiManager wm = (WifiManager) PhApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wm == null || !wm.isWifiEnabled()) {
            return null;
        }
        return wm.getConnectionInfo();
    }
}
