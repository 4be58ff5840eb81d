/*
 * Small helpers that read app resources and manifest meta-data, scale a pixel size and hide the
 * middle digits of an 11-character phone string.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinor.speaker.PhApplication;

public class CommonUtils {
    public static String getStringOrEmpty(int id) {
        String str = "";
        // Ids of zero or below skip the lookup and yield the empty string.
        if (id > 0) {
            str = PhApplication.getInstance().getString(id);
        }
        return str;
    }

    public static Object getMetaData(Context context, String name) {
        Object val = null;
        try {
            int flags = PackageManager.GET_META_DATA;
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), flags);
            Bundle metaData = appInfo.metaData;
            // Any failure, including an app with no meta-data bundle, is printed and the method
            // returns null.
            val = metaData.get(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public static int scaleToInt(float scalingRatio, int pixel) {
        // Truncates toward zero: a ratio of 0.75 and 101 pixels give 75.75, returned as 75.
        return (int) (pixel * scalingRatio);
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        } else {
            if (phone.length() == 11) {
                StringBuilder builder = new StringBuilder(phone);
                // Characters 3 to 6 become stars, so 12345678901 turns into 123****8901. Other
                // lengths come back unchanged, and null comes back as empty.
                return builder.replace(3, 7, "****").toString();
            }
        }

        return phone;
    }
}
