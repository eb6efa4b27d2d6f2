package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * The activity argument is not kept. Each result only passes a fixed string resource to CommonUtils.showToast.
 */
class DIYModeEditToastCallback implements ResultCallBack {
    DIYModeEditToastCallback(DIYModeEditActivity diyModeEditActivity) {
    }


    @Override
    public void onError(String code, String msg) {
        CommonUtils.showToast(R.string.global_tip_execute_failure);
    }

    @Override
    public void onSuccess(Object ifcallback) {
        CommonUtils.showToast(R.string.common_0001);
    }
}
