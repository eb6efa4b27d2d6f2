/*
 * Reacts to the SDK's answer to an OTA request for one adapter row. A failure returns the bean to
 * idle, clears skipped, redraws and reports the error. On success every returned task must carry
 * error code "1", compared without case. Any other code shows the upgrade-fail toast and leaves
 * the row unchanged; otherwise the row turns running and skipped and the list redraws.
 */
package com.dradafen.iot.view.device.upgrade;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;

import java.util.List;

/**
 * 设备升级任务回调
 */
class UpgradeTaskCallback implements ResultCallBack {
    final DeviceUpdateActivity2 activity;
    final DeviceUpgradeBean item;

    UpgradeTaskCallback(DeviceUpdateActivity2 activity, DeviceUpgradeBean item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onError(String errorCode, String message) {
        item.setStatus(0);
        item.setSkipped(false);
        activity.upgradeAdapter.notifyDataSetChanged();
        AppHelper.processNetworkError2(errorCode, message);
    }

    @Override
    public void onSuccess(Object result) {
        boolean hasError = false;
        // An empty list has no failing task, so it counts as success.
        List<OTATask> list = (List<OTATask>) result;
        for (int i = 0; i < list.size(); i++) {
            OTATask otaTask = list.get(i);
            if (!"1".equalsIgnoreCase(otaTask.getErrorCode())) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            CommonUtils.showToast(R.string.upgrade_fail);
        } else {
            item.setStatus(2);
            // skipped makes convert show progress instead of the x0270 text for mesh rows.
            item.setSkipped(true);
            activity.upgradeAdapter.notifyDataSetChanged();
        }
    }
}
