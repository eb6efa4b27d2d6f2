/*
 * Applies the update-info query result to the adapter rows of the general device upgrade page.
 * Which OTA type goes to which row depends on the device kind. Wi-Fi devices take type 1 then
 * optional MCU type 2, gateways take type 1 then type 3, and others take type 3 then optional MCU
 * type 2. The list decoration is added when at least one row has an update and removed otherwise,
 * then the adapter redraws. Errors hide the progress and go to the shared network-error handler.
 */
package com.dradafen.iot.view.device.upgrade;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 设备更新信息回调
 */
class DeviceUpdateResultCallback implements ResultCallBack {
    final DeviceUpdateActivity2 activity;

    DeviceUpdateResultCallback(DeviceUpdateActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(errorCode, message);
    }

    @Override
    public void onSuccess(Object result) {
        Map<String, List<UpdateInfoBean>> map = (Map<String, List<UpdateInfoBean>>) result;
        activity.dismissProgress();
        // A device missing from the map yields a null list for findUpdateInfo.
        List<UpdateInfoBean> list = map.get(String.valueOf(activity.deviceId));
        if (AppHelper.isWifiDevice(activity.deviceId)) {
            activity.upgradeItems.get(0).setUpdateInfo(activity.findUpdateInfo(list, 1));
            if (activity.hasMcu) {
                // Row 1 is touched only when hasMcu is set, while gateways always fill two rows.
                activity.upgradeItems.get(1).setUpdateInfo(activity.findUpdateInfo(list, 2));
            }
        } else if (AppHelper.isGatewayDevice(activity.deviceId)) {
            activity.upgradeItems.get(0).setUpdateInfo(activity.findUpdateInfo(list, 1));
            activity.upgradeItems.get(1).setUpdateInfo(activity.findUpdateInfo(list, 3));
        } else {
            activity.upgradeItems.get(0).setUpdateInfo(activity.findUpdateInfo(list, 3));
            if (activity.hasMcu) {
                activity.upgradeItems.get(1).setUpdateInfo(activity.findUpdateInfo(list, 2));
            }
        }
        if (activity.upgradeAdapter.countUpdatable() >= 1) {
            activity.mRv.addItemDecoration(activity.itemDecoration);
        } else {
            activity.mRv.removeItemDecoration(activity.itemDecoration);
        }
        activity.upgradeAdapter.notifyDataSetChanged();
    }
}
