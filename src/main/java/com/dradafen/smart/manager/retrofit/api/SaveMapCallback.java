/*
 * After the server accepts a save, writes the same map into DeviceDataManager as room ids and then
 * reports success with a null result. The local update comes first, so it is already in place when
 * onSuccess runs, and a failed request leaves local data untouched.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

import java.util.Map;

class SaveMapCallback extends BaseResponseCallback {
    final Map map;
    final ResultCallBack callback;

    SaveMapCallback(HttpManager manager, Map map, ResultCallBack callBack) {
        this.map = map;
        this.callback = callBack;
    }

    @Override
    public void dispatchResult(Throwable e, String info, String msg) {
        if (e == null) {
            DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
            deviceDataManager.setRoomIds(map);
            callback.onSuccess(null);
        } else {
            callback.onError(info, msg);
        }

    }
}
