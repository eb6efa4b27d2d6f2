/*
 * Runnable that DaylightQueryCallback posts to the UI thread to call refreshUi on its activity.
 */
package com.dradafen.iot.view.device.settings.timezone;

class DeviceTimeRefreshTask implements Runnable {
    final DaylightQueryCallback owner;

    DeviceTimeRefreshTask(DaylightQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshUi();
    }
}
