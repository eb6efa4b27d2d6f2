/*
 * Follows the device-save flow for scenes. On success the returned list becomes JSON and is stored
 * in MMKV under "device_mmkv_key", with a key from deviceId and the fixed type 2 rather than an
 * activity field. The JSON is then passed to loadCachedData. Errors go to
 * AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.device.screen;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

class SaveScenesCallback implements ResultCallBack {

    final SmartScreenBindSceneActivity activity;

    SaveScenesCallback(SmartScreenBindSceneActivity activity) {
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
                CommonUtil.getBindKeyWithType(activity.deviceId, 2),
                json);

        activity.loadCachedData(json);
    }
}
