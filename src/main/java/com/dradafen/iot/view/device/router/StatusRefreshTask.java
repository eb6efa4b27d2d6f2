/*
 * Periodic TimerTask that, while SmartRouterActivity's routerLoggedIn flag is true, logs and asks
 * the activity's controlModel for the router's live status, discarding the reply through
 * EmptyResultCallBack.
 */
package com.dradafen.iot.view.device.router;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;

import java.util.TimerTask;

class StatusRefreshTask extends TimerTask {

    final SmartRouterActivity activity;

    StatusRefreshTask(SmartRouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Checked on each run on the Timer's own thread, so ticks before login do nothing.
        if (activity.routerLoggedIn) {
            LogUtils.log(activity.tag, "SmartRouterActivity getRealStatusFromDevice run() called");
            activity.controlModel.getRealStatusFromDevice(new EmptyResultCallBack());
        }
    }
}
