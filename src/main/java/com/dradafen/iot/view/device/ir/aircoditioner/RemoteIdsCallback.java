package com.dradafen.iot.view.device.ir.aircoditioner;

import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

/**
 * Stores the remote-control id list on the add screen and fetches the first remote's keys. Errors,
 * null and empty results leave remoteIds unchanged.
 */
class RemoteIdsCallback implements ResultCallBack{
    final IRAirConditionerAddActivity activity;

    RemoteIdsCallback(IRAirConditionerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null && !((List) data).isEmpty()) {
            activity.remoteIds = (List) data;
            activity.loadRemote();
        }
    }

    @Override
    public void onError(String code, String error) {
    }
}
