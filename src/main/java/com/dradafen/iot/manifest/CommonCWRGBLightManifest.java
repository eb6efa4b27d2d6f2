/*
 * Shared base for lights with lightness, colour temperature and HSL colour. It turns on
 * power-memory and slow-on support, removes this device's slow-on, slow-off and power settings
 * when its cache is cleared, and filters incoming state before it is applied.
 */
package com.dradafen.iot.manifest;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;

public abstract class CommonCWRGBLightManifest extends AbstractDeviceManifest {
    public CommonCWRGBLightManifest() {
        setSupportPowerMemory(true);
        setSupportSlowOn(true);
    }

    @Override
    public void clearCacheStatus(int deviceId) {
        super.clearCacheStatus(deviceId);
        // Runs after the shared DeviceState cache is cleared. Each key is built from the device
        // id, so only this device's stored settings are removed.
        SPUtil.remove3(App.getInstance(), CommonUtil.getSlowOnSettingKey(deviceId));
        SPUtil.remove3(App.getInstance(), CommonUtil.getSlowOffSettingKey(deviceId));
        SPUtil.remove3(App.getInstance(), CommonUtil.getPowerSettingKey(deviceId));
    }

    @Override
    public void processDeviceState(DeviceState oldState, DeviceState newState) {
        // Old values are read up front so that any attribute whose incoming value its queue
        // reports as recent can be reset to what the device showed before. HSL is compared as a
        // string and the other four attributes as ints.
        int lightness = oldState.getLightness();
        int temp = oldState.getTemp();
        int hsl_lightness = oldState.getHsl_lightness();
        int hsl_Saturation = oldState.getHsl_Saturation();
        String hsl = oldState.getHsl();
        if (getFilterQueueByAttrName(DeviceStateAttrKey.LIGHTNESS).containsRecent(newState.getLightness())) {
            newState.setLightness(lightness);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.TEMP).containsRecent(newState.getTemp())) {
            newState.setTemp(temp);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL).containsRecent(newState.getHsl())) {
            newState.setHsl(hsl);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL_LIGHTNESS).containsRecent(newState.getHsl_lightness())) {
            newState.setHsl_lightness(hsl_lightness);
        }
        if (getFilterQueueByAttrName(DeviceStateAttrKey.HSL_SATURATION).containsRecent(newState.getHsl_Saturation())) {
            newState.setHsl_Saturation(hsl_Saturation);
        }
        // scenes 11..14 are mapped down by 4
        if (newState.getScene() >= 11 &&
                newState.getScene() <= 14) {
            // The scene reported in the new state is mapped in place.
            // For example, 12 becomes 8, so 11..14 become 7..10.
            newState.setScene(newState.getScene() - 4);
        }

    }
}
