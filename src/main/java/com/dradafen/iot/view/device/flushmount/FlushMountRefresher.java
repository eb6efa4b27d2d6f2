package com.dradafen.iot.view.device.flushmount;

import com.dradafen.iot.helper.AppHelper;

/**
 * Runs on the UI thread. A lamp that is on but offline gets the off/offline look.
 */
class FlushMountRefresher implements Runnable {
    final FlushMountActivity activity;

    FlushMountRefresher(FlushMountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(activity.device)) {
            activity.showDeviceLoadingDialog();
        } else {
            activity.updateDeviceState();
        }
    }
}
