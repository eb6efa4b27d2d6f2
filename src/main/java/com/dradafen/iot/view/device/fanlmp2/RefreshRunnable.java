/*
 * Task that calls updateDeviceState; refreshDeviceView posts it through runOnUiThread to redraw
 * the screen.
 */
package com.dradafen.iot.view.device.fanlmp2;

class RefreshRunnable implements Runnable {

    final FanLmp2LightActivity activity;

    RefreshRunnable(FanLmp2LightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateDeviceState();
    }
}
