/*
 * Receives the Bluetooth device list for a gateway. On success it serializes the result to JSON,
 * caches it in MMKV under the device's bind key, and hands the same JSON to the activity. Errors
 * go to the shared network handler and leave the list as it was.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BleDeviceResult;

 class BleDeviceListCallback implements ResultCallBack  {
  final   GatewayBleDevicesActivity activity;

     BleDeviceListCallback(GatewayBleDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String message) {
        AppHelper.processNetworkError2(errorCode, message);
    }

    @Override
    public void onSuccess(Object data) {
        BleDeviceResult result = (BleDeviceResult) data;
        String s = JsonUtils.getGson().toJson(result);
        MMKVUtils.put("device_mmkv_key", CommonUtil.getBindKey(activity.deviceId), s);
        //更新列表
        activity.showDeviceList(s);
    }
}
