/*
 * Does the same work as DeleteMeshDevicesCallback, but the reply is a JSON object whose "list"
 * member holds the integer ids. Those ids replace the shared list and are removed from
 * DeviceDataManager. This happens at once, or, when devices is non-empty, only after the SIG mesh
 * SDK confirms through SaveMeshDeviceListJsonCallback.
 */
package com.dradafen.smart.manager.retrofit.api;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteMeshDevicesJsonCallback extends BaseResponseCallback {
    final ResultCallBack callback;
    final List devices;
    final List list;

    DeleteMeshDevicesJsonCallback(HttpManager manager, List list, List devices, ResultCallBack callBack) {
        this.list = list;
        this.devices = devices;
        this.callback = callBack;
    }

    @Override
    public void dispatchResult(Throwable e, String info, String msg) {
        if (e == null) {
            if (info != null) {
                try {
                    JSONObject infoJson = new JSONObject(info);

                    // A reply without a "list" array throws JSONException here, before list is
                    // cleared, so the caller's ids are kept; for example, {"ok":1} leaves list
                    // unchanged.
                    JSONArray deviceDataManager = infoJson.getJSONArray("list");
                    list.clear();
                    for (int deleteDevice = 0; deleteDevice < deviceDataManager.length(); deleteDevice++) {
                        list.add(deviceDataManager.getInt(deleteDevice));
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            if (devices.size() > 0) {
                SYSdk.getSigMeshInstance().deleteDeviceList(devices, new SaveMeshDeviceListJsonCallback(this));
            } else {
                DeviceDataManager deviceDataManager1 = DeviceDataManager.getInstance();
                deviceDataManager1.deleteDevices(list);
            }

            // Called straight after the mesh deletion is started, without waiting for its result.
            callback.onSuccess(null);
        } else {
            callback.onError(info, msg);
        }

    }
}
