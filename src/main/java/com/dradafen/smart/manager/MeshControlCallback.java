/*
 * Carries the result of the mesh command sent by SendBleInfoCallback back into the gateway switch:
 * success moves the manager to step 3, and any error fails the switch.
 */
package com.dradafen.smart.manager;

import com.dradafen.sdk.common.ResultCallBack;

class MeshControlCallback implements ResultCallBack {
    final GatewaySwitchManager manager;

    MeshControlCallback(GatewaySwitchManager gatewayManager) {
        this.manager = gatewayManager;
    }

    @Override
    public void onSuccess(Object result) {
        manager.onStep(3);
    }

    @Override
    public void onError(String code, String msg) {
        manager.onFail(code, "toDevice switchMesh");
    }
}
