/*
 * Receives the SDK's message-setting result for UserMessageSettingsActivity, copies its ignore
 * status into the activity and redraws the activity's icon. Errors are passed to
 * AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.message;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.MessageInfoResult;

class MessageSettingsCallback implements ResultCallBack {
    /**
     * The activity whose ignoreStatus field and mItemIcon view this callback writes.
     */
    final UserMessageSettingsActivity activity;

    MessageSettingsCallback(UserMessageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        MessageInfoResult result = (MessageInfoResult) data;
        activity.ignoreStatus = result.getMessageIgnoreStatus();
        // Status 1 shows the open icon; any other value, including 0, shows the closed icon.
        activity.mItemIcon.setImageResource(activity.ignoreStatus == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
    }

    @Override
    public void onError(String code, String error) {
        AppHelper.processNetworkError2(code, error);
    }
}
