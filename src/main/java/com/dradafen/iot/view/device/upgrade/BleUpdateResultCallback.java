/*
 * Handles the update-info query for the BLE device page. It hides the progress indicator, then
 * hands the entry for the activity's device to the BLE row (type 3) and the MCU row (type 2). The
 * result map is keyed by the device id as a string. When no MCU update is found, the MCU
 * container's margins are cleared. Errors only hide the progress and pass the code and message to
 * the shared network-error handler.
 */
package com.dradafen.iot.view.device.upgrade;

import android.widget.LinearLayout;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 远程BLE更新信息查询结果回调
 */
class BleUpdateResultCallback implements ResultCallBack {
    final BleDeviceUpdateActivity2 activity;

    BleUpdateResultCallback(BleDeviceUpdateActivity2 activity) {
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
        // A missing key gives a null list, which is passed to findUpdateInfo unchanged.
        List<UpdateInfoBean> list = map.get(String.valueOf(activity.deviceId));
        activity.dismissProgress();
        // The row updates touch views, so they run on the UI thread.
        activity.runOnUiThread(() -> {
            activity.bleUpdater.showUpdateInfo(activity.findUpdateInfo(list, 3));
            activity.mcuUpdater.showUpdateInfo(activity.findUpdateInfo(list, 2));
            // showUpdateInfo stores its argument in updateInfo, so null here means no MCU update
            // was found.
            boolean isShowMcu = activity.mcuUpdater.updateInfo != null;
            if (!isShowMcu) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.mLlMcu.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                activity.mLlMcu.setLayoutParams(params);
            }
        });
    }
}
