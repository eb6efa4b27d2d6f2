/*
 * TimerTask that calls requestShareQRCode on HomeQRCodeActivity each time it fires, on the timer's
 * background thread.
 */
package com.dradafen.iot.view.home;

import java.util.TimerTask;

class QrRefreshTask extends TimerTask {
    final HomeQRCodeActivity activity;

    QrRefreshTask(HomeQRCodeActivity homeQRCodeActivity) {
        this.activity = homeQRCodeActivity;
    }

    @Override
    public void run() {
        activity.requestShareQRCode();
    }
}
