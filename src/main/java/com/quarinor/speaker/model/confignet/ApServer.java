/*
 * Holds the system WifiManager, fetched through the application context, so the caller's context
 * itself is not stored.
 */
package com.quarinor.speaker.model.confignet;

import android.content.Context;
import android.net.wifi.WifiManager;

public class ApServer {
    private WifiManager wifiManager;

    public ApServer(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

}
