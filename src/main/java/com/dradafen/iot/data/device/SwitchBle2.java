package com.dradafen.iot.data.device;

/**
 * State of the two-gang BLE wall switch: channels status1 and status2 of SwitchBle.
 */
public class SwitchBle2 extends SwitchBle {
}
