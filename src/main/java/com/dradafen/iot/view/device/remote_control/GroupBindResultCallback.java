/*
 * Handles the SDK's reply to the group-binding request sent from GroupBindActivity. Both outcomes
 * first dismiss the progress dialog. An error is passed to AppHelper.processNetworkError2 and the
 * screen stays open. Success shows a toast, posts an EditEvent carrying the new binding on the
 * default EventBus and then finishes the activity.
 */
package com.dradafen.iot.view.device.remote_control;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class GroupBindResultCallback implements ResultCallBack {
    final GroupBindActivity activity;
    final int[] groupIds;

    GroupBindResultCallback(GroupBindActivity activity, int[] groupIds) {
        this.activity = activity;
        this.groupIds = groupIds;
    }

    @Override
    public void onError(String code, String message) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, message);
    }

    @Override
    public void onSuccess(Object data) {
        this.activity.dismissProgress();
        CommonUtils.showToast(R.string.device_page_set_daylight_success);
        BleRemoteBindBean bindBean = new BleRemoteBindBean();
        // The bind type is 3 when the device is mesh-controllable and 1 otherwise.
        int bindType = this.activity.controlModel.isMeshControlable() ? 3 : 1;
        bindBean.setBindType(bindType);
        bindBean.setGroupInfoList(AppHelper.toIntegerList(this.groupIds));
        EventMsg eventMsg = new EditEvent(10);
        eventMsg.setObject(bindBean);
        EventBus.getDefault().post(eventMsg);
        this.activity.finish();
    }
}
