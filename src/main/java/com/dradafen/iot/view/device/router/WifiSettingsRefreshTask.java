package com.dradafen.iot.view.device.router;

/**
 * Calls showOfflineDialog, which redraws the Wi-Fi settings, after WifiSettingsCallback has stored a new wifiConfig. It is
 * posted to the UI thread.
 */
class WifiSettingsRefreshTask implements Runnable {
    final WifiSettingsCallback owner;
    WifiSettingsRefreshTask(WifiSettingsCallback callback) {
        owner = callback;
    }
    @Override
    public void run() {
        owner.activity.showOfflineDialog();
    }
}
