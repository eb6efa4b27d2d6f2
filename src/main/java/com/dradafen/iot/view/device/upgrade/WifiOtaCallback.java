/*
 * SDK callback for the WiFi OTA request sent by WifiOtaClickListener. An error puts the WiFi row
 * into failure state 0 and runs the shared error handling, and success puts it into in-progress
 * state 2.
 */
package com.dradafen.iot.view.device.upgrade;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

class WifiOtaCallback implements ResultCallBack {
    final WifiUpgradeView wifiUpgrade;

    WifiOtaCallback(WifiUpgradeView wifiUpgradeView) {
        this.wifiUpgrade = wifiUpgradeView;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        this.wifiUpgrade.updateStatus(0, true);
        AppHelper.processNetworkError2(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        this.wifiUpgrade.updateStatus(2, true);
    }
}
