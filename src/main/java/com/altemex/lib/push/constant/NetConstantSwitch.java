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

    /**
     * The one setting that points the fixed server addresses at a stand-in on this machine: system
     * property speaker.standin = "127.0.0.1:httpPort:mqttPort". Unset, the code's own addresses
     * stand.
     */
    public static final String STAND_IN = "speaker.standin";

    /**
     * fixedUrl with its scheme, host and port replaced by the stand-in's HTTP server, path kept;
     * fixedUrl itself when the setting is unset.
     */
    public static String standInUrl(String fixedUrl) {
        String[] standIn = standIn();
        return standIn == null ? fixedUrl
                : fixedUrl.replaceFirst("^[a-zA-Z]+://[^/]+", "http://" + standIn[0] + ":" + standIn[1]);
    }

    /**
     * The stand-in's MQTT broker as host:port; fixedBroker when the setting is unset.
     */
    public static String standInBroker(String fixedBroker) {
        String[] standIn = standIn();
        return standIn == null ? fixedBroker : standIn[0] + ":" + standIn[2];
    }

    private static String[] standIn() {
        String value = System.getProperty(STAND_IN);
        return value == null || value.isEmpty() ? null : value.split(":");
    }
}
