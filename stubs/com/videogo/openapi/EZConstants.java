package com.videogo.openapi;

/**
 * Stand-in for the camera open SDK's constants (com.videogo.openapi.EZConstants): the Wi-Fi
 * configuration modes and states and the playback rates the app uses.
 */
public class EZConstants {

    public enum EZWiFiConfigMode {
        EZWiFiConfigSmart,
        EZWiFiConfigWave
    }

    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTING,
        DEVICE_WIFI_CONNECTED,
        DEVICE_PLATFORM_REGISTED
    }

    public enum EZPlaybackRate {
        EZ_PLAYBACK_RATE_1(1),
        EZ_PLAYBACK_RATE_2(2),
        EZ_PLAYBACK_RATE_4(4);

        public final int speed;

        EZPlaybackRate(int speed) {
            this.speed = speed;
        }
    }
}
