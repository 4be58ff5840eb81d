// Stands in for com.blankj:utilcode's ScreenUtils: utilcode 1.30.7 is built on AndroidX, which this
// support-library app does not carry. The screen size in pixels from the display metrics.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
