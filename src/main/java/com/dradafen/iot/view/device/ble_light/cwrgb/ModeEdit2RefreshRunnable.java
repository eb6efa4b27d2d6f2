package com.dradafen.iot.view.device.ble_light.cwrgb;

/**
 * Re-checks the online state of the activity that owns this load callback.
 */
class ModeEdit2RefreshRunnable implements Runnable {
    final BleCWRGBLightModeEditActivity2.LoadCallback owner;

    ModeEdit2RefreshRunnable(BleCWRGBLightModeEditActivity2.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.checkOnlineState();
    }
}
