package com.dradafen.iot.view.device.router;

import com.google.gson.reflect.TypeToken;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceList;

/**
 * Subclassing TypeToken fixes the type so getType() gives Gson ConnectDeviceList.
 */
class DevicesTypeToken extends TypeToken<ConnectDeviceList> {
    DevicesTypeToken(RouterConnectedDevicesActivity.DeviceListCallback callback) {
        super();
    }
}
