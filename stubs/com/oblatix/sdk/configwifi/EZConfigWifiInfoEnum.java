package com.oblatix.sdk.configwifi;

/**
 * Stand-in for the camera Wi-Fi configuration library's progress codes
 * (com.oblatix.sdk.configwifi.EZConfigWifiInfoEnum), reported through APConfigCallback.onInfo.
 */
public enum EZConfigWifiInfoEnum {
    CONNECTING_TO_DEVICE(1, "connecting to the device"),
    CONNECTED_TO_WIFI(2, "device joined the Wi-Fi"),
    CONNECTED_TO_PLATFORM(3, "device registered on the platform");

    public final int code;
    public final String description;

    EZConfigWifiInfoEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
