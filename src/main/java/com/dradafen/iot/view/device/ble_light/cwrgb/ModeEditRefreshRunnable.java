package com.dradafen.iot.view.device.ble_light.cwrgb;

/**
 * Redraws the colour slots of the edit activity once its scene query returns.
 */
class ModeEditRefreshRunnable implements Runnable {
    final BleCWRGBLightModeEditActivity activity;

    ModeEditRefreshRunnable(BleCWRGBLightModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelLoadingDialog();
    }
}
