/*
 * Runnable for a LampActivity: it opens the activity's view when both the lamp status and the
 * device status equal 1, and closes the view in every other case.
 */
package com.dradafen.iot.view.device.lamp;

class LampStatusRefresher implements Runnable {

    private final LampActivity activity;

    LampStatusRefresher(LampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.lamp.getStatus() == 1 && activity.device.getDeviceStatus() == 1) {
            activity.openView();
        } else {
            activity.closeView();
        }
    }

}
