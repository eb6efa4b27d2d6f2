/*
 * When a device save succeeds, reserializes the returned list with the shared Gson. It writes that
 * JSON to MMKV in the "device_mmkv_key" space, under a key built from the activity's deviceId and
 * screenType. It then passes the same string to applyDisplayJson, so the screen shows what was
 * stored. Errors go to AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.device.screen;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

class SaveDevicesCallback implements ResultCallBack {

    final SmartScreenBindDevicesActivity activity;

    SaveDevicesCallback(SmartScreenBindDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object o) {
        List displays = (List) o;
        String json = JsonUtils.getGson().toJson(displays);
        MMKVUtils.put(
                "device_mmkv_key",
                CommonUtil.getBindKeyWithType(activity.deviceId, activity.screenType),
                json);
        activity.applyDisplayJson(json);
    }
}
