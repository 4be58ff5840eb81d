/*
 * Mutable static app id and key; neither is final, so code can reassign them at runtime.
 */
package com.altemex.lib.push.constant;

public class MiConstant {
    public static String APP_ID = "YOUR_MI_APP_ID";
    public static String APP_KEY = "YOUR_MI_APP_KEY";
}
