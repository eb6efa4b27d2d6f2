/*
 * A result callback for saving the common device list. On error it shows desc as a toast and hides
 * the progress dialog, leaving the screen open so the user can retry. On success it hides the
 * dialog, posts event 22015 carrying the activity's device list, and closes the activity.
 */
package com.dradafen.iot.view.device.manager;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class DeviceUpdateCallback implements ResultCallBack {

    final CommonDeviceManagerActivity activity;


    DeviceUpdateCallback(CommonDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String s, String desc) {
        androidx.constraintlayout.motion.widget.CommonUtils.showToast(desc);

        activity.dismissProgress();

    }


    @Override
    public void onSuccess(Object o) {

        activity.dismissProgress();

        EventMessage dataBean = CommonUtil.createColorHolder(22015);
        dataBean.object = activity.deviceModels;
        EventBus.getDefault()
                .post(dataBean);



        activity.finish();


    }


}
