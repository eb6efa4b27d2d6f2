/*
 * Handles the server reply to renaming a home. The requested name is held by the callback and
 * written into the activity's home model only after the server accepts it, and then event 22031 is
 * posted. On error the model keeps its old name.
 */
package com.dradafen.iot.view.home;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class HomeRenameCallback implements ResultCallBack {
    final String homeName;
    final HomeDetailsActivity activity;

    HomeRenameCallback(HomeDetailsActivity homeDetailsActivity, String homeName) {
        this.activity = homeDetailsActivity;
        this.homeName = homeName;
    }

    @Override
    public void onError(String error, String message) {
        activity.dismissProgress();
        // The model still holds the name the server has, so the row shows it again.
        activity.mSiHomeName.setItemHint(activity.mHomeModel.getHomeName());
        AppHelper.processNetworkError2(error, message);
    }

    @Override
    public void onSuccess(Object obj) {
        activity.dismissProgress();
        activity.mHomeModel.setHomeName(homeName);
        EventBus.getDefault().post(CommonUtil.createColorHolder(22031));
    }
}
