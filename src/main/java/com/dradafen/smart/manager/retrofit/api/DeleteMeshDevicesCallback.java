/*
 * Handles the server reply to a mesh device deletion by rebuilding the shared id list from the
 * reply and removing those ids from DeviceDataManager. When the devices list is non-empty, the
 * removal waits until the SIG mesh SDK reports those devices deleted through
 * SaveMeshDeviceListCallback; otherwise it happens at once.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class DeleteMeshDevicesCallback extends BaseResponseCallback {
    final ResultCallBack callback;
    final List devices;
    final List list;

    DeleteMeshDevicesCallback(HttpManager manager, List list, List devices, ResultCallBack callBack) {
        this.list = list;
        this.devices = devices;
        this.callback = callBack;
    }

    @Override
    public void dispatchResult(Throwable e, String info, String msg) {
        if (e == null) {
            if (info != null) {
                try {
                    JSONArray deviceDataManager = new JSONArray(info);
                    // Cleared first so the server's ids replace whatever the caller put in. If
                    // parsing throws partway, the ids read so far stay and are still deleted.
                    list.clear();
                    for (int deleteDevice = 0; deleteDevice < deviceDataManager.length(); deleteDevice++) {
                        list.add(deviceDataManager.getInt(deleteDevice));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            if (devices.size() > 0) {
                SYSdk.getSigMeshInstance().deleteDeviceList(devices, new SaveMeshDeviceListCallback(this));
            } else {
                DeviceDataManager deviceDataManager1 = DeviceDataManager.getInstance();
                deviceDataManager1.deleteDevices(list);
            }

            // Runs right after the mesh deletion is started, without waiting for its result.
            callback.onSuccess(null);
        } else {
            callback.onError(info, msg);
        }

    }
}
