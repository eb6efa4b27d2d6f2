/*
 * Handles the server unbind of a mesh device. A server error goes straight to the caller, while
 * success removes the node from the SIG mesh by its local id and passes the outcome to
 * LocalRemoveCallback.
 */
package app.sdk.impl;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

class MeshDeleteCallback implements ResultCallBack {
    final DeviceModel model;
    final int deviceId;
    final ResultCallBack callback;

    MeshDeleteCallback(DeviceImpl deviceImpl, DeviceModel deviceModel, int i, ResultCallBack callBack) {
        this.model = deviceModel;
        this.deviceId = i;
        this.callback = callBack;
    }

    @Override
    public void onError(String code, String error) {
        callback.onError(code, error);
    }

    @Override
    public void onSuccess(Object obj) {
        SYSdk.getSigMeshInstance().deleteDevice(model.getLocaDid(), new LocalRemoveCallback(this));
    }
}
