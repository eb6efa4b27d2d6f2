/*
 * Click handler that logs the user out through the SDK and, on success, opens the login page; a
 * failure goes to the shared network error handler and leaves the user on the settings screen.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

class CommonSettingLogoutClickListener implements View.OnClickListener {
    final CommonSettingActivity activity;

    CommonSettingLogoutClickListener(final CommonSettingActivity commonSettingActivity) {
        this.activity = commonSettingActivity;
    }

    @Override
    public void onClick(final View view) {
        SYSdk.getUserInstance().logout(new ResultCallBack() {
            @Override
            public void onError(final String code, final String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(final Object o) {
                // Navigation waits for the SDK's success callback, so the login page opens only
                // once logout has been confirmed.
                CommonSettingLogoutClickListener.this.activity.openPage(LoginActivity.class);
            }
        });
    }
}
