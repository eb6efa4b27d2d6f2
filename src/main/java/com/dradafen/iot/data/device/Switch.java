/*
 * Device state for a switch, tagged with the SWITCH index, that reports on only when the inherited
 * status equals 1.
 */
package com.dradafen.iot.data.device;

import com.dradafen.iot.manager.pid.ProductChildType;

public class Switch extends BaseDeviceState {

    @Override
    public boolean isOnOff() {
        return getStatus() == 1;
    }

    @Override
    public void initType() {
        type = ProductChildType.SWITCH.getIndex();
    }
}
