/*
 * Static holder for a process-wide Context and an outer-mode flag. Both keep their defaults, null
 * and false, until the setters are called, and NluParseUtils.getServiceType returns 0 while the
 * Context is null.
 */
package com.altemex.lib.utils;

import android.content.Context;

public class GlobalConstant {

    private static Context mContext = null;
    private static String udid = "";
    private static boolean isOuter = false;

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        GlobalConstant.mContext = mContext;
    }

    public static boolean isOuter() {
        return isOuter;
    }

    public static void setOuter(boolean isOuter) {
        GlobalConstant.isOuter = isOuter;
    }
}
