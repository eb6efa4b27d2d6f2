/*
 * Runnable that chooses how the given CWFlushMountActivity is drawn. It calls
 * showDeviceLoadingDialog() when the activity's state has status 1 and the device is online, and
 * updateDeviceState() otherwise.
 */
package com.dradafen.iot.view.device.flushmount;

import com.dradafen.iot.helper.AppHelper;

class CwFlushMountRefresher implements Runnable {
    final CWFlushMountActivity activity;

    CwFlushMountRefresher(CWFlushMountActivity activity) {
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
