/*
 * Handles the server reply to adding a home member. Both outcomes hide the progress shown before
 * the request. On error the shared network-error handler reports the failure; on success event
 * 22231 is posted, a success toast is shown and the add screen closes.
 */
package com.dradafen.iot.view.home;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedDeviceResult;

import org.greenrobot.eventbus.EventBus;

class MemberAddCallback implements ResultCallBack {
    final MemberAddActivity activity;

    MemberAddCallback(MemberAddActivity memberAddActivity) {
        this.activity = memberAddActivity;
    }

    @Override
    public void onError(String error, String message) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(error, message);
    }

    @Override
    public void onSuccess(Object obj) {
        SharedDeviceResult result = (SharedDeviceResult) obj;
        activity.dismissProgress();

        EventMessage message1 = CommonUtil.createColorHolder(22231);
        EventBus.getDefault().post(message1);

        CommonUtils.showToast(R.string.share_device_page_add_success);
        activity.finish();
    }
}
