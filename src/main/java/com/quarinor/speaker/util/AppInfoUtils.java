/*
 * Reads this app's own package details through the PackageManager of the application instance. The
 * version, target-SDK and channel meta-data lookups catch lookup failures and return a fallback
 * instead of throwing: null for the version name, 0 for the version code and target SDK, and the
 * initial value for the channel.
 */
package com.quarinor.speaker.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.quarinor.speaker.PhApplication;

/**
 * app信息获取类
 */

public class AppInfoUtils {

    /**
     * 获取当前应用的版本号,versionName
     */
    public static String getVersionName() {
        String version = null;
        try {
            version = PhApplication
                    .getInstance().getPackageManager()
                    .getPackageInfo(PhApplication.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any exception, including one raised by a null application instance, leaves version
            // null, which the caller must handle.
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前应用的版本号,versionCode
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = PhApplication
                    .getInstance().getPackageManager()
                    .getPackageInfo(PhApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getChannel() {
        // The cast throws ClassCastException if the value stored under that meta-data key is not a
        // String, and nothing here catches it.
        return (String) CommonUtils.getMetaData(PhApplication.getInstance(), "UMENG_CHANNEL");
    }

    public static int getTargetSdkVersion() {
        int targetSdkVersion = 0;
        PackageManager pm = PhApplication.getInstance().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(PhApplication.getInstance().getPackageName(), 0);
            // Only NameNotFoundException is caught here, unlike the two version getters, which
            // catch every Exception.
            if (ai != null) {
                targetSdkVersion = ai.targetSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return targetSdkVersion;
    }

    public static String getBuglyChannel() {
        String channel = "";
        PackageManager pkgManager = null;
        try {
            pkgManager = PhApplication.getInstance().getPackageManager();
            if (pkgManager != null) {
                ApplicationInfo appInfo = pkgManager
                        .getApplicationInfo(PhApplication.getInstance().getPackageName(),
                                PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data, hence this check;
                // Bundle.getString returns null for a missing key, so the result can be null as
                // well as the initial value.
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("BUGLY_APP_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * PEM text of the certificate the app's HTTPS client pins; empty: the app pins none for its
     * HTTPS hosts and the system trust store applies.
     */
    public static String getCertificate() {
        return "";
    }
}
