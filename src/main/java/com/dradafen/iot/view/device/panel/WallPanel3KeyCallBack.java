package com.dradafen.iot.view.device.panel;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

/**
 * Stores the loaded list as JSON in MMKV and hands the JSON to the activity.
 */
class WallPanel3KeyCallBack implements ResultCallBack {
    final WallPanel3KeyActivityBak activity;

    WallPanel3KeyCallBack(WallPanel3KeyActivityBak activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String error) {
        // Errors go only to processNetworkError2. The activity is not told, so parseWisdomListJson
        // runs only on success.
        AppHelper.processNetworkError2(errorCode, error);
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a List; anything else throws ClassCastException here.
        List autoModels = (List) obj;
        String data = JsonUtils.getGson().toJson(autoModels);
        // Stored before the activity applies it, so the cached copy matches what is shown.
        MMKVUtils.put("auto_mmkv_key", CommonUtil.getDelayAutoKey(activity.controlModel.getControlModelId()), data);
        activity.parseWisdomListJson(data);
    }
}
