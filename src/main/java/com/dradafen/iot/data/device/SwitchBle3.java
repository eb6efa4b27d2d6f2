package com.dradafen.iot.data.device;

/**
 * State of the three-gang BLE wall switch: channels status1 to status3 of SwitchBle.
 */
public class SwitchBle3 extends SwitchBle {
}
