/*
 * Reacts to the answer of a request to delete one timing entry. Both outcomes first hide the
 * activity's progress indicator. An error is then passed with its code and message to
 * AppHelper.processNetworkError2. Success removes the matching row from the activity's adapter,
 * updates the empty placeholder and shows a success toast.
 */
package com.dradafen.iot.view.auto.timing;

import android.view.View;

import com.meshsmart.iot.R;
import androidx.constraintlayout.motion.widget.CommonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * Handles the result of deleting the timing entry with wtId from the activity's list.
 */
class WisdomClockDeleteCallback implements ResultCallBack {

    final WisdomClockActivity activity;
    final int wtId;

    WisdomClockDeleteCallback(WisdomClockActivity clockActivity, int i) {
        super();
        this.activity = clockActivity;
        this.wtId = i;
    }

    @Override
    public void onError(String code, String msg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    /**
     * 删除定时任务请求
     *
     * @param result 删除结果
     */
    @Override
    public void onSuccess(Object result) {
        Boolean da = (Boolean) result;
        activity.dismissProgress();
        // Linear search by wtId; the break stops at the first match, so only one row is removed
        // even if several rows share the id.
        for (int i = 0; i < activity.adapter.getData().size(); i++) {
            if (activity.adapter.getData().get(i).getWtId() == wtId) {
                activity.adapter.remove(i);
                break;
            }
        }
        activity.llEmpty.setVisibility(activity.adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        CommonUtils.showToast(R.string.global_tip_delete_success);
    }
}
