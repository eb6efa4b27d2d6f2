package com.videogo.wificonfig;

/**
 * Stand-in for the camera open SDK's AP-mode Wi-Fi configuration (com.videogo.wificonfig.APWifiConfig):
 * its callback only.
 */
public class APWifiConfig {

    public static abstract class APConfigCallback {

        public abstract void onSuccess();

        public abstract void onInfo(int code, String message);

        public abstract void OnError(int code);
    }
}
