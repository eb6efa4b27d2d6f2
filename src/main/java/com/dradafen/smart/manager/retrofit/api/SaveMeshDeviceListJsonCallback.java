/*
 * Result handler for the mesh deletion started by DeleteMeshDevicesJsonCallback. Success removes
 * the ids in the parent's list from DeviceDataManager, while an error passes code and msg on to
 * the parent's ResultCallBack and leaves the local data as it was.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;

class SaveMeshDeviceListJsonCallback implements ResultCallBack {

    final DeleteMeshDevicesJsonCallback parent;

    SaveMeshDeviceListJsonCallback(DeleteMeshDevicesJsonCallback deleteMeshDevicesCallback) {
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
