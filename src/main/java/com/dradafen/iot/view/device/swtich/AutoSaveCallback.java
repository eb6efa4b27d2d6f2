/*
 * Handles the result of a wisdom-list request for a SwitchActivity. On success it turns the
 * returned list into JSON, stores it in MMKV under a key built from the activity's deviceId, and
 * passes the same string to the activity to render. Errors go to the shared network-error handler.
 */
package com.dradafen.iot.view.device.swtich;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

class AutoSaveCallback implements ResultCallBack {
    final SwitchActivity activity;

    AutoSaveCallback(SwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object result) {
        List wisdomList = (List) result;
        String s = JsonUtils.getGson().toJson(wisdomList);
        // The cache is written before loadWisdomList, and both use the same string, so the stored
        // copy matches what is shown.
        MMKVUtils.put("auto_mmkv_key", CommonUtil.getDelayAutoKey(activity.deviceId), s);
        activity.loadWisdomList(s);
    }
}
