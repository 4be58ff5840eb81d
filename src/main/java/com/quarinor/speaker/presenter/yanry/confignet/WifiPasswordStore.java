/*
 * Stores Wi-Fi passwords by SSID in a private SharedPreferences file. getPassword returns an empty
 * string for an SSID that was never saved.
 */
package com.quarinor.speaker.presenter.yanry.confignet;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinor.speaker.PhApplication;
import com.quarinor.speaker.test.netconfig.log.LogRouter;

public class WifiPasswordStore {
    private SharedPreferences prefs;

    public WifiPasswordStore() {
        this.prefs = PhApplication.getInstance().getSharedPreferences("com.quarinor.speaker.confignet.wifi.password", Context.MODE_PRIVATE);
    }

    public String getPassword(String ssid) {
        return prefs.getString(ssid, "");
    }

    public void savePassword(String ssid, String password) {
        // Only the SSID is logged, not the password.
        LogRouter.debugFormat("update password for %s.", ssid);
        // instantly save preference.
        prefs.edit().putString(ssid, password).commit();
    }

}
