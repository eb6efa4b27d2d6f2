/*
 * On success, stores the SmartScreenHistory on the statistics activity, caches it under
 * getCacheKey() for initData2 to read back on a later start, and redraws the charts. Errors are
 * passed to AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.device.screen;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SmartScreenHistory;

class HistoryCallback implements ResultCallBack {

    final SmartScreenStatisticsActivity activity;

    HistoryCallback(SmartScreenStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object o) {
        SmartScreenHistory history = (SmartScreenHistory) o;
        activity.history = history;
        CommonUtils.putCache(activity.getCacheKey(),history);
        activity.checkOnlineState();
    }
}
