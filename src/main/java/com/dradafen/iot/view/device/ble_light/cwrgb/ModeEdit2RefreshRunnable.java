package com.dradafen.iot.view.device.ble_light.cwrgb;

/**
 * Rebuilds the colour grid of the edit activity once its scene query returns.
 */
class ModeEdit2RefreshRunnable implements Runnable {
    final BleCWRGBLightModeEditActivity2 activity;

    ModeEdit2RefreshRunnable(BleCWRGBLightModeEditActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkOnlineState();
    }
}
