/*
 * Shows toasts through one reused Toast, so a new message replaces the text of the current one
 * instead of queuing another. Empty text, and any call while the app is in the background, is
 * ignored. show and showResString center the toast and use the application context.
 */
package com.quarinor.speaker.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.quarinor.speaker.PhApplication;

public class ToastUtil {

    private static Toast toast;


    public static void show(String msg) {
        showCentered(PhApplication.getInstance(), msg, Toast.LENGTH_SHORT);
    }

    public static void showResString(int redId) {
        showCentered(PhApplication.getInstance(), PhApplication.getInstance().getString(redId), Toast.LENGTH_SHORT);
    }


    /**
     * Exceptions raised while showing are printed and swallowed.
     */
    public static void showAt(Context context, String text, int gravity, int xOffset, int yOffset, int timeMs) {
        try {
            showInternal(context, text, gravity, xOffset, yOffset, timeMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showInternal(Context context, String text, int gravity, int xOffset, int yOffset, int timeMs) {
        if (TextUtils.isEmpty(text)) return;
        if (PhApplication.isInBackground()) {
            return;
        }
        // The Toast is created once, with the first caller's context, and later calls change only
        // its text.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            // This first gravity is replaced right after by the caller's gravity and offsets,
            // which are the ones that take effect.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        } else {
            toast.setText(text);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(timeMs);
        toast.show();
    }

    //在中间显示
    private static void showCentered(Context context, String text, int timeMs) {
        showAt(context, text, Gravity.CENTER, 0, 0, timeMs);
    }


}
