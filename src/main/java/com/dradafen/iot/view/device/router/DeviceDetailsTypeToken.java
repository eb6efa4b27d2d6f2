/*
 * Subclasses Gson's TypeToken to capture ConnectDeviceList, so getType on an instance yields the
 * full type for Gson.
 */
package com.dradafen.iot.view.device.router;

import com.google.gson.reflect.TypeToken;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceList;

class DeviceDetailsTypeToken extends TypeToken<ConnectDeviceList> {
    DeviceDetailsTypeToken(ResultCallBack callback) {
        super();
    }
}
