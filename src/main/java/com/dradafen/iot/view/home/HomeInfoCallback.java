/*
 * Receives fetched home details and passes a non-null HomeInfo to
 * HomeDetailsActivity.refreshHomeInfo; a null result is ignored. Errors go to the shared
 * network-error handler and leave the progress indicator alone, unlike the other callbacks here.
 */
package com.dradafen.iot.view.home;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;

class HomeInfoCallback implements ResultCallBack {
    final HomeDetailsActivity activity;

    HomeInfoCallback(HomeDetailsActivity homeDetailsActivity) {
        this.activity = homeDetailsActivity;
    }

    @Override
    public void onError(String error, String message) {
        AppHelper.processNetworkError2(error, message);
    }

    @Override
    public void onSuccess(Object obj) {
        HomeInfo home = (HomeInfo) obj;
        if (home != null) {
            HomeDetailsActivity.refreshHomeInfo(activity, home);
        }
    }
}
