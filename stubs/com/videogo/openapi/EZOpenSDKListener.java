package com.videogo.openapi;

/**
 * Stand-in for the camera open SDK's listener holder (com.videogo.openapi.EZOpenSDKListener):
 * the smart Wi-Fi configuration callback.
 */
public class EZOpenSDKListener {

    public static abstract class EZStartConfigWifiCallback {

        public abstract void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);

        public void onError(int code, String description) {
        }
    }
}
