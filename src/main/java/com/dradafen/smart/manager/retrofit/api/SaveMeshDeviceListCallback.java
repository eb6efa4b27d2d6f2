/*
 * Receives the SIG mesh SDK's result for DeleteMeshDevicesCallback. On success it removes the
 * parent's id list from DeviceDataManager; on error it forwards code and msg to the parent's
 * ResultCallBack without touching local data.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;

class SaveMeshDeviceListCallback implements ResultCallBack {

    final DeleteMeshDevicesCallback parent;

    SaveMeshDeviceListCallback(DeleteMeshDevicesCallback deleteMeshDevicesCallback) {
        this.parent = deleteMeshDevicesCallback;
    }

    @Override
    public void onError(String code, String msg) {
        this.parent.callback.onError(code, msg);
    }

    @Override
    public void onSuccess(Object result) {
        DeviceDataManager deviceDataManager = DeviceDataManager.getInstance();
        deviceDataManager.deleteDevices(this.parent.list);
    }
}
