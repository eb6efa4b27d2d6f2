package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.b_2;

import com.meshsmart.iot.R;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * The activity argument is not kept. Each result only passes a fixed string resource to b_2.m.
 */
class DIYModeEditToastCallback implements ResultCallBack {
    DIYModeEditToastCallback(DIYModeEditActivity diyModeEditActivity) {
    }


    @Override
    public void onError(String code, String msg) {
        b_2.m(R.string.global_tip_execute_failure);
    }

    @Override
    public void onSuccess(Object ifcallback) {
        b_2.m(R.string.common_0001);
    }
}
