/*
 * Runnable that logs, at error level, the lamp status and the device's online status of a
 * SwanLampActivity. It then calls updateDeviceState when the status is 1 and AppHelper reports the
 * device online; otherwise it dismisses the loading dialog.
 */
package com.dradafen.iot.view.device.lamp;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.AppHelper;

class SwanLampStatusRefresher implements Runnable {

    private final SwanLampActivity activity;

    SwanLampStatusRefresher(SwanLampActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.error(activity.tag, "initView runOnUiThread run() called mCurrentDeviceState.getStatus()=" + activity.lampState.getStatus() + "设备的在线状态：" + activity.device.getDeviceStatus());
        if(activity.lampState.getStatus() == 1 && AppHelper.isDeviceOnline(activity.device)){
            activity.updateDeviceState();
        }else{
            activity.dismissDeviceLoadingDialog();
        }
    }

}
