/*
 * Device state for a body sensor, tagged with the SENSOR_BODY index, that always reports off.
 */
package com.dradafen.iot.data.device;

import com.dradafen.iot.manager.pid.ProductChildType;

public class SensorBody extends BaseDeviceState {

    @Override
    public void initType() {
        type = ProductChildType.SENSOR_BODY.getIndex();
    }

    @Override
    public boolean isOnOff() {
        return false;
    }
}
