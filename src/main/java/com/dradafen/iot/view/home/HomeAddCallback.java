/*
 * Handles the server reply to creating a home. On error it hides the progress indicator and passes
 * the failure to the shared network-error handler. On success it reads the new home id and shows a
 * confirmation dialog whose two buttons are HomeDetailsLauncher and HomeAddFinishListener; both
 * reach the activity through this callback's fields.
 */
package com.dradafen.iot.view.home;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Locale;

class HomeAddCallback implements ResultCallBack {
    final HomeAddActivity activity;
    final String homeName;

    HomeAddCallback(HomeAddActivity activity, String homeName) {
        this.activity = activity;
        this.homeName = homeName;
    }

    @Override
    public void onError(String error, String message) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(error, message);
    }

    @Override
    public void onSuccess(Object obj) {
        // The result must be an Integer; any other type throws ClassCastException here.
        Integer homeId = (Integer) obj;
        activity.dismissProgress();

        // The title is the success text formatted with the new home's name, using English locale
        // rules.
        new DeleteConfirmDialog(activity, AppHelper.formatLocale(Locale.ENGLISH, activity.getString(R.string.add_family_page_success_title), homeName)
                , R.string.add_family_page_success_title1, R.string.add_family_page_success_title2, R.string.add_family_page_success_title3
                , new HomeDetailsLauncher(this, homeId), new HomeAddFinishListener(this))
                .show();
    }
}
