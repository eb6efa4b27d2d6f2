/*
 * Receives the server's wisdom list for Switch2WirelessActivity, caches it as JSON and hands it to
 * the activity; errors go to AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view.device.switch2;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

import java.util.List;

class WisdomListCallback implements ResultCallBack {

    final Switch2WirelessActivity activity;

    WisdomListCallback(Switch2WirelessActivity switch2WirelessActivity) {
        activity = switch2WirelessActivity;
    }

    @Override
    public void onError(String code, String error) {
        AppHelper.processNetworkError2(code, error);
    }

    @Override
    public void onSuccess(Object o) {
        // The result is taken to be a List of WisdomModel.
        List<WisdomModel> wisdomModels = (List<WisdomModel>) o;
        String wdm = JsonUtils.getGson().toJson(wisdomModels);
        // Same store and key that initListeners reads, so the next launch starts from this list
        // before the query answers.
        MMKVUtils.put("auto_mmkv_key", CommonUtil.getDelayAutoKey(activity.deviceId), wdm);
        activity.loadWisdomList(wdm);
    }
}
