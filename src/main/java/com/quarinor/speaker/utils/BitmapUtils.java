/*
 * Resizes a bitmap to a target width while keeping its aspect ratio.
 */
package com.quarinor.speaker.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * The bitmap scaled to the given width, its height in proportion (the same bitmap when it
     * already has that width).
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null || bitmap.getWidth() == width || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Rounded and never below 1: 400x300 scaled to width 200 gives 300*200/400 = 150.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
