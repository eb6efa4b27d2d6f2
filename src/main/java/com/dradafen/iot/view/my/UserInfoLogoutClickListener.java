/*
 * Logs out from the user info screen. A progress dialog is shown, then either SDK result clears
 * the cached login, finishes all activities, releases WisdomDataManager, opens the login page and
 * clears device update info; the failure path also reports the error.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

class UserInfoLogoutClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoLogoutClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // Shown before the request because both result paths dismiss it.
        this.activity.showProgress(R.string.global_tip_exit_ing, false);
        SYSdk.getUserInstance().logout(new ResultCallBack() {
            @Override 
            public void onError(String errorCode, String errorMsg) {
                UserInfoLogoutClickListener.this.activity.dismissProgress();
                // Local session teardown runs even when the server logout fails, so the user still
                // ends on the login page.
                SPUtil.remove(App.getInstance(), "data_logined_cache");
                AppActivityManager.getInstance().finishAllActivities();
                WisdomDataManager.getInstance().release();
                // The login page is opened after all activities are finished.
                UserInfoLogoutClickListener.this.activity.openPage(LoginActivity.class);
                // Only the failure path reports the error.
                AppHelper.processNetworkError2(errorCode, errorMsg);
                DeviceUpdateManager.getInstance().clearUpdateInfo();
            }

            @Override 
            public void onSuccess(Object obj) {
                // Same teardown as the failure path minus the error report; keep the two in step
                // when changing either.
                UserInfoLogoutClickListener.this.activity.dismissProgress();
                SPUtil.remove(App.getInstance(), "data_logined_cache");
                AppActivityManager.getInstance().finishAllActivities();
                WisdomDataManager.getInstance().release();
                UserInfoLogoutClickListener.this.activity.openPage(LoginActivity.class);
                DeviceUpdateManager.getInstance().clearUpdateInfo();
            }
        });
    }
}
