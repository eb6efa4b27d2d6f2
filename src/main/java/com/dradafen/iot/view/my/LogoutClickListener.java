/*
 * Logs the user out through SYSdk when a view in MySettingActivity is clicked. Whatever the server
 * answers, the cached login under "data_logined_cache" is removed, every activity is finished,
 * WisdomDataManager is released and LoginActivity is opened, so the local session ends even when
 * the request fails.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

class LogoutClickListener implements View.OnClickListener {
    final MySettingActivity activity;

    LogoutClickListener(MySettingActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        SYSdk.getUserInstance().logout(new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                SPUtil.remove3(App.getInstance(), "data_logined_cache");
                AppActivityManager.getInstance().finishAll();
                WisdomDataManager.getInstance().release();
                activity.openPage(LoginActivity.class);
                // The error is reported last, after the user has already been sent to the login
                // page.
                AppHelper.processNetworkError2(code, error);
            }

            @Override
            public void onSuccess(Object object) {
                SPUtil.remove3(App.getInstance(), "data_logined_cache");
                AppActivityManager.getInstance().finishAll();
                // This is cleared only on success; the error path leaves the stored update info in
                // place.
                DeviceUpdateManager.getInstance().clearUpdateInfo();
                WisdomDataManager.getInstance().release();
                activity.openPage(LoginActivity.class);
            }

        });
    }

    
}
