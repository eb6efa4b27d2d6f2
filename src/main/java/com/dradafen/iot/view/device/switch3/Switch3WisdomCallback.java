/*
 * Receives the result of the wisdom query started in Switch3WirelessActivity.onResume. Errors go
 * to AppHelper.processNetworkError2, and a successful list is written to the key-value store as
 * JSON and then loaded into the activity.
 */
package com.dradafen.iot.view.device.switch3;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

class Switch3WisdomCallback implements ResultCallBack {

    final Switch3WirelessActivity activity;

    Switch3WisdomCallback(Switch3WirelessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object obj) {
        // A non-list object throws ClassCastException here.
        List<WisdomModel> wisdomModels = (List<WisdomModel>) obj;
        String json = JsonUtils.getGson().toJson(wisdomModels);
        MMKVUtils.put("auto_mmkv_key", CommonUtil.getDelayAutoKey(activity.deviceId), json);
        activity.loadWisdomList(json);
    }
}
