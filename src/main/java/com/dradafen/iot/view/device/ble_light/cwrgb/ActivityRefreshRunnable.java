/*
 * Re-checks the mode edit activity's online state, reached through the scene load callback's
 * activity field.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

class ActivityRefreshRunnable implements Runnable {
    final SceneLoadCallback owner;

    ActivityRefreshRunnable(SceneLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.checkOnlineState();
    }
}
