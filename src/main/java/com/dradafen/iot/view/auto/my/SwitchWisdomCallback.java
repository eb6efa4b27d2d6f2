/*
 * Receives the result of switching a wisdom on or off. Both outcomes dismiss the progress dialog;
 * success records the new state in the adapter and shows a toast, while errors go to
 * AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.auto.my;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class SwitchWisdomCallback implements ResultCallBack {
    final AutoMyFragment fragment;
    final int position;
    final boolean clickStatus;

    SwitchWisdomCallback(AutoMyFragment fragment, int position, boolean clickStatus) {
        this.fragment = fragment;
        this.position = position;
        this.clickStatus = clickStatus;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        fragment.dismissProgress();
        AppHelper.processNetworkError2(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        fragment.dismissProgress();
        // position is the adapter index captured at click time, so it refers to the list as it was
        // when the switch was requested.
        fragment.autoListAdapter.setItemChecked(position, clickStatus);
        CommonUtils.showToast(R.string.global_tip_modify_success);
    }
}
