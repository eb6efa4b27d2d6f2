/*
 * Carries the generic List<SelectDeviceItem> type so Gson can parse the stored device-list JSON.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DeviceListTypeToken extends TypeToken<List<SelectDeviceItem>> {

    DeviceListTypeToken(SelectDataActivity activity) {
    }
}
