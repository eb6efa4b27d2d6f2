/*
 * Callback for an avatar upload: success stores the current time in milliseconds under
 * DATA_USER_ICON, posts event 22006 and closes progress; failure closes progress and reports the
 * error.
 */
package com.dradafen.iot.view.my;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Date;

class UserInfoAvatarCallback implements ResultCallBack {
    final UserInfoActivity activity;

    UserInfoAvatarCallback(final UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final String code, final String msg) {
        this.activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(final Object o) {
        SPUtil.put(this.activity.context, "DATA_USER_ICON", new Date().getTime());
        this.activity.postEvent(CommonUtil.createColorHolder(22006));
        // Progress closes only after the timestamp is saved and the event posted.
        this.activity.dismissProgress();
    }
}
