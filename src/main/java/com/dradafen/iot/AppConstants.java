package com.dradafen.iot;

/*常量类*/
public final class AppConstants {

    public static final String[] serverUrls = new String[]{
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
