/*
 * Receives a device's share list from the share manager. It turns the list back into JSON with the
 * app's Gson, stores that string under the device's shared-member key in the device MMKV store,
 * and passes the same string to the activity to render.
 */
package com.dradafen.iot.view.device.settings.share;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.SharedResult;

class SharedListCallback implements ResultCallBack {
    final SharedPersonActivity activity;

    SharedListCallback(SharedPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        SharedResult shareDeviceResult = (SharedResult) data;
        // Turning the result into JSON lets the live result and the stored copy go through the
        // same refreshShareList parsing.
        String jsonStr = JsonUtils.getGson().toJson(shareDeviceResult);
        // Cache the list so the page can show it before the next request returns
        MMKVUtils.put("device_mmkv_key", CommonUtil.getSharedMemberKey(this.activity.deviceId), jsonStr);
        this.activity.refreshShareList(jsonStr);
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }
}
