/*
 * Handles the result of a member edit request for MemberEditActivity. Both outcomes first dismiss
 * the activity's progress indicator. Errors then go to the shared network error handler, while
 * success posts an event, shows a toast and closes the screen.
 */
package com.dradafen.iot.view.home;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:成员编辑回调
 */
class MemberEditCallback implements ResultCallBack {

    final MemberEditActivity activity;

    MemberEditCallback(MemberEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String error) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(errorCode, error);
    }

    @Override
    public void onSuccess(Object result) {
        activity.dismissProgress();
        // The event goes to the default EventBus, so every subscriber registered there receives
        // it.
        EventBus.getDefault().post(CommonUtil.createColorHolder(22228));
        CommonUtils.showToast(R.string.global_tip_modify_success);
        activity.finish();
    }

}
