/*
 * Builds absolute paths of named folders under the app's storage. Each folder is created on first
 * use, so callers can write into it straight away.
 */
package com.quarinor.speaker.util;

import com.quarinor.speaker.PhApplication;

import java.io.File;

/**
 * The app's directories under its external files dir (internal files dir when there is none).
 */
public class PathUtil {

    private static String dir(String name) {
        File base = PhApplication.getAppContext().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        if (base == null) {
            base = PhApplication.getAppContext().getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getLogDir() {
        return dir("log");
    }

    public static String getCacheLogDir() {
        // Unlike the others, this folder sits under the cache dir and is not created here.
        return new File(PhApplication.getAppContext().getCacheDir(), "log").getAbsolutePath();
    }

    public static String getImageDir() {
        return dir("image");
    }

    public static String getCameraDir() {
        return dir("camera");
    }
}
