/*
 * Shows the outcome of saving a new remote through the SDK as a toast: a success message from
 * onSuccess and a failure message from onError.
 */
package com.dradafen.iot.view.device.ir.custom;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.VirtualDevice;

/**
 * 保存回调
 */
class SaveResultCallback implements ResultCallBack {

    SaveResultCallback(IRCustomActivity activity) {
    }

    @Override
    public void onSuccess(Object result) {
        VirtualDevice virtualDevice = (VirtualDevice) result;
        CommonUtils.showToast("保存成功");
    }

    @Override
    public void onError(String errorCode, String error) {
        // The error code and message are not shown; the user sees only the generic failure toast.
        CommonUtils.showToast("保存失败");
    }

}
