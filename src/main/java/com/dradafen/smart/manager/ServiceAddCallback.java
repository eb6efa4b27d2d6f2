/*
 * Finishes a gateway switch once the HTTP switch succeeds. It points the local device model at the
 * new gateway and local id and drops the old mesh address from the mesh and heartbeat records. It
 * then reports success, while an HTTP error fails the switch.
 */
package com.dradafen.smart.manager;

import app.sdk.impl.MeshManager2;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;

class ServiceAddCallback implements ResultCallBack {
    final SwitchTask switchTask;
    final GatewaySwitchManager gatewayManager;

    ServiceAddCallback(GatewaySwitchManager gatewayManager, SwitchTask task) {
        this.gatewayManager = gatewayManager;
        this.switchTask = task;
    }

    @Override
    public void onSuccess(Object result) {
        // Any exception in these local updates is only printed, so onSuccess is still reported.
        try {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(switchTask.getDid());
            if (deviceModel != null) {
                deviceModel.setMainDeviceId(switchTask.getGatewayId());
                deviceModel.setLocaDid(switchTask.getLocalId());
            }
            MeshManager2.getInstance().getMesh2().removeDeviceByMeshAddress(switchTask.getOldAddress());
            MeshManager2.getInstance().getMeshHeartbeat().deleteMeshHeartbeat(switchTask.getOldAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }

        gatewayManager.onSuccess();
    }

    @Override
    public void onError(String code, String error) {
        gatewayManager.onFail(code, "toService addService");
    }
}
