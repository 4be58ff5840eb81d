/*
 * Turns the device's Wi-Fi hotspot on and off by calling WifiManager methods that are looked up by
 * name through reflection. Both public methods first read the current state through
 * isWifiApEnabled, the same way. They act only when the state would change, and return false when
 * it would not or when any reflective step throws.
 */
package com.quarinor.speaker.test.netconfig.model;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.quarinor.speaker.constants.yanry.WifiSecurity;
import com.quarinor.speaker.helpers.NetConfigHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * AP net configuration server.
 */
public class ApServer {
    /**
     * Application-context WifiManager; every reflective call is invoked on this one instance.
     */
    private WifiManager wifiManager;

    /**
     * Constructs a new AP server.
     *
     * @param context context
     */
    public ApServer(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Enables wifi ap.
     *
     * @param ssid        ap ssid
     * @param password    ap password
     * @param wifiSecurity ap security mode
     * @return enable result
     */
    public boolean enableWifiAp(String ssid, String password, WifiSecurity wifiSecurity) {
        // Returns false without calling anything when the hotspot is already on. Otherwise the
        // result is the Boolean returned by setWifiApEnabled, given a configuration that
        // NetConfigHelper builds from ssid, password and wifiSecurity.
        try {
            if (!isWifiApEnabled()) {
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean
                        .class);
                method.setAccessible(true);
                return (Boolean) method.invoke(wifiManager,
                        NetConfigHelper.buildWifiConfiguration(ssid, null, password, wifiSecurity, false), true);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Disables wifi ap.
     *
     * @return disable result
     */
    public boolean disableWifiAp() {
        // Turning the hotspot off passes back its current configuration, read through
        // getWifiApConfiguration, so only the enabled flag changes. Returns false if the hotspot
        // is already off.
        try {
            if (isWifiApEnabled()) {
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
                method.setAccessible(true);
                WifiConfiguration config = (WifiConfiguration) method.invoke(wifiManager);
                @SuppressWarnings("JavaReflectionMemberAccess")
                Method method2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class,
                        boolean.class);
                return (Boolean) method2.invoke(wifiManager, config, false);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the boxed result of the reflective isWifiApEnabled call, which both callers unbox in
     * their if tests. Any reflective failure reaches them as a checked exception that they catch.
     */
    private Boolean isWifiApEnabled() throws NoSuchMethodException, IllegalAccessException,
            InvocationTargetException {
        @SuppressWarnings("JavaReflectionMemberAccess")
        Method method = wifiManager.getClass().getMethod("isWifiApEnabled");
        method.setAccessible(true);
        return (Boolean) method.invoke(wifiManager);
    }
}
