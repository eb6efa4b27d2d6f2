/*
 * Handles the result of moving a device to another room for DeviceChangeRoomActivity. Both
 * outcomes first close the progress indicator. An error is logged with its code and message and
 * passed to the shared network-error handler. A success finishes the activity, posts a KeyEvent2
 * with code 80001 on the default EventBus and hands an event message of kind 20000 to the
 * activity's onLayoutInit.
 */
package com.dradafen.iot.view.device;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.KeyEvent2;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.common.ResultCallBack;

import com.lorretra.applib.utils.LogUtils;

class DeviceChangeRoomCallback implements ResultCallBack {
    final DeviceChangeRoomActivity activity;

    DeviceChangeRoomCallback(DeviceChangeRoomActivity deviceChangeRoomActivity) {
        this.activity = deviceChangeRoomActivity;
    }


    @Override
    public void onError(String str, String errorInfo) {
        this.activity.dismissProgress();
        LogUtils.info("deviceControl", "onError() called with: code = [" + str + "], error = [" + errorInfo + "]");
        com.dradafen.iot.helper.AppHelper.processNetworkError2(str, errorInfo);
    }

    @Override
    public void onSuccess(Object obj) {
        LogUtils.info("deviceControl", "onSuccess() called");
        this.activity.dismissProgress();
        this.activity.finish();
        org.greenrobot.eventbus.EventBus.getDefault().post(new KeyEvent2(80001));
        BaseActionActivity baseActionActivity = this.activity;
        EventMessage createColorHolder = CommonUtil.createColorHolder(20000);
        // The source text only labels where the home-list request came from; it must be set before
        // the message is handed on, since the same object is passed.
        createColorHolder.source = "REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom";
        baseActionActivity.onLayoutInit(createColorHolder);
    }
}
