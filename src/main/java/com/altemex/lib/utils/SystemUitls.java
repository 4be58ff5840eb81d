/*
 * Reads app and device facts: version name, a formatted clock time, telephony identifiers and the
 * network state. The reads catch their own exceptions and return "" or null instead of throwing.
 */
package com.altemex.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUitls {

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // A package that cannot be found throws NameNotFoundException, which the catch turns
            // into "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss.SSS, the form the chat log uses for its times.
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is built on each call because the class is not thread-safe. The
        // default locale sets how the digits are written.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * Null when the phone state permission is missing or the device has no telephony.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Without the phone-state permission, getDeviceId throws SecurityException. Without a
            // telephony service, the cast value is null and the call throws NullPointerException.
            // Both end as null, and getDeviceId may also return null by itself.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(Context context) {
        try {
            // Follows the same failure handling as getIMEI. Even with the permission,
            // getLine1Number can return null or an empty string when the SIM does not hold the
            // number.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delegates to NetUtils, so both classes give the same answer.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkConnected(context);
    }
}
