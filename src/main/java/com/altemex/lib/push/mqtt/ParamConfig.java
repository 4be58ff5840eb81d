/*
 * Holds a process-wide version type string in a static field; it stays null until setVersionType
 * is called, and the three constants name the expected values.
 */
package com.altemex.lib.push.mqtt;

public final class ParamConfig {

    public static final String VERSION_INNER = "inner";

    public static final String VERSION_OUTER = "outer";

    public static final String VERSION_PRE_RELEASE = "preRelease";

    private static String versionType;

    public static String getVersionType() {
        return versionType;
    }

    public static void setVersionType(String versionType) {
        ParamConfig.versionType = versionType;
    }
}
