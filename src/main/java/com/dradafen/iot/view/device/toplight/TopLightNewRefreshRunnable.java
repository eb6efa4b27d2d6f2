/*
 * Posted task that redraws a TopLightNewActivity: it logs both status values, then calls
 * showDeviceLoadingDialog when state and device status are both 1, otherwise updateDeviceState.
 */
package com.dradafen.iot.view.device.toplight;

import com.lorretra.applib.utils.LogUtils;

class TopLightNewRefreshRunnable implements Runnable {


   

    final TopLightNewActivity activity;


    TopLightNewRefreshRunnable(TopLightNewActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        LogUtils.error(activity.tag, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + activity. deviceState.getStatus()+"设备的在线状态："+activity.device.getDeviceStatus());
        // A status of 1 in only one of the two still takes the else branch.
        if (activity.deviceState.getStatus() == 1&&activity.device.getDeviceStatus()== 1) {
            activity.showDeviceLoadingDialog();
        } else {
            activity.updateDeviceState();
        }
    }
}
