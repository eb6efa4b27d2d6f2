package com.dradafen.iot.view.device.ir.aircoditioner;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

/**
 * Stores the remote-control id list on the add screen. Errors and null results leave remoteIds
 * unchanged.
 */
class RemoteIdsCallback implements ResultCallBack{
    final IRAirConditionerAddActivity activity;

    RemoteIdsCallback(IRAirConditionerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            activity.remoteIds = (List) data;
        }
    }

    @Override
    public void onError(String code, String error) {
    }
}
