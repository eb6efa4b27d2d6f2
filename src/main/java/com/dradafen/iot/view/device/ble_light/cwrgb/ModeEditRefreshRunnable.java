package com.dradafen.iot.view.device.ble_light.cwrgb;

/**
 * Closes the loading dialog of the activity that owns this load callback.
 */
class ModeEditRefreshRunnable implements Runnable {
    final BleCWRGBLightModeEditActivity.LoadCallback owner;

    ModeEditRefreshRunnable(BleCWRGBLightModeEditActivity.LoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.cancelLoadingDialog();
    }
}
