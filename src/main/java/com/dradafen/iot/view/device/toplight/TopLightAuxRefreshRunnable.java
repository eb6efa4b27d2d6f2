/*
 * Task that redraws a TopLightAuxActivity: updateDeviceLoadingState when state status and device
 * status are both 1, otherwise updateDeviceState.
 */
package com.dradafen.iot.view.device.toplight;

class TopLightAuxRefreshRunnable implements Runnable {


   
    final TopLightAuxActivity activity;


    TopLightAuxRefreshRunnable(TopLightAuxActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        if (activity. state.getStatus() == 1&&activity.device.getDeviceStatus()== 1) {
            activity.updateDeviceLoadingState();
        } else {
            activity.updateDeviceState();
        }
    }
}
