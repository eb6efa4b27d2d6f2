/*
 * Final step of a mesh device delete: after the SIG mesh removal it reports success to the
 * original caller, deleting the DeviceDataManager entry only when that removal succeeded.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;

class LocalRemoveCallback implements ResultCallBack {
    final MeshDeleteCallback owner;

    LocalRemoveCallback(MeshDeleteCallback o) {
        owner = o;
    }

    @Override
    public void onError(String code, String error) {
        owner.callback.onSuccess(null);
    }

    @Override
    public void onSuccess(Object obj) {
        DeviceDataManager.getInstance().deleteDevice(owner.deviceId);
        owner.callback.onSuccess(null);
    }
}
