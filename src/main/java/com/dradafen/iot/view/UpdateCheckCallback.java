/*
 * Handles the result of an app update check. Errors are only logged. A success that carries update
 * info opens the update dialog over the current top activity, forced or optional as the result
 * says.
 */
package com.dradafen.iot.view;

import android.app.Activity;

import app.helper.AppHelper;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.AppLifecycleCallbacks;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.sdk.common.ResultCallBack;

class UpdateCheckCallback implements ResultCallBack {
    final MainActivity mainActivity;
    final Activity activity;

    UpdateCheckCallback(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    public void onError(String errCode, String errMsg) {
        LogUtils.debug(mainActivity.tag, AppHelper.concat("checkUpdate onError() called with: s = [", errCode, "], s1 = [", errMsg, "]"));
    }

    public void onSuccess(Object obj) {
        final AppUpdateManager.UpgradeHolder appUpdateInfo = (AppUpdateManager.UpgradeHolder) obj;
        Activity targetActivity = AppLifecycleCallbacks.getInstance().getTopActivity();
        LogUtils.debug(mainActivity.tag, "onSuccess() called with: appUpdateInfo = [" + appUpdateInfo + "] activity=" + targetActivity);
        // When the welcome screen is on top, the dialog goes to the activity given at construction
        // instead, so it does not appear over the welcome page.
        if (targetActivity instanceof WelcomeActivity) {
            // 欢迎页不弹窗，使用传入的 activity
            targetActivity = activity;
        }
        // A null holder, or a holder without info, means no update is available, and only a log
        // line is written.
        if (appUpdateInfo != null && appUpdateInfo.getInfo() != null) {
            AppUpdateManager.getInstance().showUpdateDialog(targetActivity, appUpdateInfo, null, appUpdateInfo.isForceUpdate());
        } else {
            LogUtils.debug(mainActivity.tag, "检测更新没有更新 ： onSuccess() called with: appUpdateInfo = [" + appUpdateInfo + "] ");
        }
    }
}
