/*
 * Confirm action of the WiFi upgrade dialog. It resets the WiFi row's finished and timedOut flags
 * and arms its timeoutTask. It then sends that row's single otaTask to the SDK's device-list OTA,
 * with a WifiOtaCallback reporting back.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Handler;
import android.view.View;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.OTATask;

import java.util.ArrayList;
import java.util.List;

class WifiOtaClickListener implements View.OnClickListener {
    final WifiUpgradeView wifiUpgrade;

    WifiOtaClickListener(WifiUpgradeView wifiUpgradeView) {
        this.wifiUpgrade = wifiUpgradeView;
    }

    @Override
    public void onClick(View view) {
        this.wifiUpgrade.finished.set(false);
        this.wifiUpgrade.timedOut.set(false);
        LogUtils.debug("WifiUpgrade", "startTimeoutCheckTask() called");
        Handler handler = this.wifiUpgrade.handler;
        if (handler != null) {
            // 1000 * 60 * 5 = 300,000 ms, so the WiFi row is failed after 5 minutes without a
            // final state.
            handler.postDelayed(this.wifiUpgrade.timeoutTask, 1000 * 60 * 5);
        }

        List<OTATask> list = new ArrayList<>();
        list.add(this.wifiUpgrade.otaTask);
        SYSdk.getCommonInstance().startDeviceListOTA(list, new WifiOtaCallback(wifiUpgrade));
    }
}
