package com.dradafen.iot;

/*常量类*/
public final class AppConstants {

    /**
     * The system property cloud.url, when set, points the app at one server (on this machine for
     * runs and tests) in place of the regional ones.
     */
    public static final String[] serverUrls = System.getProperty("cloud.url") != null
            ? new String[]{System.getProperty("cloud.url")} : new String[]{
            "https://main.smarthome.example",
            "https://usa.smarthome.example",
            "https://de.smarthome.example",
    };
    /**
     * Kept as strings so the leading zeros survive; parsing to int would drop them.
     */
    public static final String[] homeIds = new String[]{
            "0002",
            "0007",
    };
    public static final String[] brandNames = new String[]{
            "ACME",
            "NOVA",
    };
}
