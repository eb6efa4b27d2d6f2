package com.oblatix.sdk.configwifi;

/**
 * Stand-in for the camera Wi-Fi configuration library's settings (com.oblatix.sdk.configwifi.Config):
 * how long a configuration may run, in seconds.
 */
public class Config {
    public static int mTimeoutSecond = 60;
}
