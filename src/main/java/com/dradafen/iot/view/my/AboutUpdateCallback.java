/*
 * Callback for a version lookup on the about screen: a failure goes to the shared network error
 * handler, and a non-null result opens the update dialog.
 */
package com.dradafen.iot.view.my;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update.AppUpdateManager;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AppVersionInfo;

class AboutUpdateCallback implements ResultCallBack<AppVersionInfo> {
    final AboutActivity activity;

    AboutUpdateCallback(final AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onError(final String code, final String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(final AppVersionInfo t) {
        // A null result shows nothing; the dialog pairs the activity's stored latestUpdate with
        // the returned content and force flag.
        if (t != null) {
            AppUpdateManager.getInstance().showUpdateDialog(this.activity, this.activity.latestUpdate, t.getUpdateContent(), t.isForce());
        }
    }
}
