/*
 * Reacts to the device sort request for DeviceSortActivity2: both outcomes close the progress
 * indicator, an error goes to the shared network-error handler, and a success finishes the
 * activity and posts an event message of kind 22232 on the default EventBus.
 */
package com.dradafen.iot.view.device;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.sdk.common.ResultCallBack;

class DeviceSortCallback implements ResultCallBack {
    final DeviceSortActivity2 activity;

    DeviceSortCallback(DeviceSortActivity2 deviceSortActivity2) {
        this.activity = deviceSortActivity2;
    }

    @Override
    public void onError(String str, String errorInfo) {
        this.activity.dismissProgress();
        com.dradafen.iot.helper.AppHelper.processNetworkError2(str, errorInfo);
    }

    @Override
    public void onSuccess(Object obj) {
        this.activity.dismissProgress();
        this.activity.finish();
        org.greenrobot.eventbus.EventBus.getDefault().post(CommonUtil.createColorHolder(22232));
    }
}
