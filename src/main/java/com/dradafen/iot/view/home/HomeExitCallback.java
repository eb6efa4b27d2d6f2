/*
 * Handles the server reply to leaving or removing a home from HomeDetailsActivity. Both outcomes
 * first hide the progress indicator. On success it posts event 22229 and shows a toast chosen by
 * the user's role in the home. It may then post event 22227 carrying a cached home, and it
 * finishes the activity.
 */
package com.dradafen.iot.view.home;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class HomeExitCallback implements ResultCallBack {

    final HomeDetailsActivity activity;

    HomeExitCallback(HomeDetailsActivity homeDetailsActivity) {
        this.activity = homeDetailsActivity;
    }

    @Override
    public void onError(String error, String message) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(error, message);
    }

    @Override
    public void onSuccess(Object obj) {

        Integer homeId = (Integer) obj;

        activity.dismissProgress();

        EventBus.getDefault().post(CommonUtil.createColorHolder(22229));
        // The toast text depends on whether the activity's home model marks the current user as
        // super admin.
        if (activity.mHomeModel.isSuperAdmin()) {
            CommonUtils.showToast(R.string.global_tip_remove_success);
        } else {
            CommonUtils.showToast(R.string.global_tip_exit_success);
        }

        // For a nonzero returned id, event 22227 carries the home found for that id in the SDK
        // cache, which is null if that id is not cached. An id of 0 posts nothing.
        if (homeId != 0) {
            EventMessage message = CommonUtil.createColorHolder(22227);
            message.object = SYSdk.getCacheInstance().getHomeForId(homeId);
            EventBus.getDefault().post(message);
        }
        activity.finish();
    }
}
