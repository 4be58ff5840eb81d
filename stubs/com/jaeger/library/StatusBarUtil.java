package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the status bar helper library (com.jaeger.library, not served on Maven Central):
 * the call the OTA screens make. It lets the screen draw under a transparent status bar, dimmed
 * by a black veil of the given alpha, and moves the given view down by the bar's height.
 */
public class StatusBarUtil {
    private static final int VEIL_ID = View.generateViewId();

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);

        int height = statusBarHeight(activity);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View veil = decor.findViewById(VEIL_ID);
        if (veil == null) {
            veil = new View(activity);
            veil.setId(VEIL_ID);
            decor.addView(veil, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        veil.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));

        if (needOffsetView != null && !Boolean.TRUE.equals(needOffsetView.getTag(VEIL_ID))) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += height;
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(VEIL_ID, Boolean.TRUE);
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
