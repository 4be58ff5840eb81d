package com.altemex.lib.push.constant;

public class NetConstantSwitch {
    public static final String INNER_URL = "203.0.113.10:1883";

    /**
     * One flag for the whole process; it stays false until setIsOuter(true) is called.
     */
    private static boolean isOuter = false;

    public static boolean isOuter() {
        return isOuter;
    }

    public static void setIsOuter(boolean flag) {
        isOuter = flag;
    }
}
