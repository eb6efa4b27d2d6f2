/*
 * Posted task that redraws a DLTLightActivity from its fields: it logs the state and device
 * status, then calls showDeviceLoadingDialog when both are 1, else updateDeviceState.
 */
package com.dradafen.iot.view.device.toplight;

import com.lorretra.applib.utils.LogUtils;

class DltLightRefreshRunnable implements Runnable {


   

    final DLTLightActivity activity;


    DltLightRefreshRunnable(DLTLightActivity activity){
        this.activity = activity;
    }


    @Override
    public void run() {
        LogUtils.error(activity.tag, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + activity. deviceState.getStatus()+"设备的在线状态："+activity.device.getDeviceStatus());
        // Both values must be exactly 1; any other value in either one takes the else branch.
        if (activity.deviceState.getStatus() == 1&&activity.device.getDeviceStatus()== 1) {
            activity.showDeviceLoadingDialog();
        } else {
            activity.updateDeviceState();
        }
    }
}
