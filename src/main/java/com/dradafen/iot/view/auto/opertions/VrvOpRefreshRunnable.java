/*
 * Wraps a call to VRVOpSelectActivity.refreshDevices as a Runnable, so the device refresh can be
 * scheduled or posted like any other task.
 */
package com.dradafen.iot.view.auto.opertions;

class VrvOpRefreshRunnable implements Runnable {

    final VRVOpSelectActivity host;

    VrvOpRefreshRunnable(VRVOpSelectActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        VRVOpSelectActivity activity = host;
        activity.refreshDevices();
    }
}
