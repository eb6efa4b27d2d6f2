/*
 * Device state for a door sensor, tagged with the SENSOR_DOOR index, that always reports off.
 */
package com.dradafen.iot.data.device;

import com.dradafen.iot.manager.pid.ProductChildType;

public class SensorDoor extends BaseDeviceState {

    @Override
    public void initType() {
        type = ProductChildType.SENSOR_DOOR.getIndex();
    }

    @Override
    public boolean isOnOff() {
        return false;
    }
}
