/*
 * Numeric codes for the BLE add states reported through the gateway, grouped into progress steps
 * by AddGatewayBleManager.getStep.
 */
package com.dradafen.iot.manager.gateway;

public class BleState {
    public static int BSS_CHECK_MESH = 0x01;
    public static int BSS_DEFAULT_MESH = 0x02;
    public static int BSS_REQ_ADD = 0x03;
    public static int BSS_LISTEN_ADDR = 0x04;
    public static int BSS_SET_ADDR = 0x05;
    public static int BSS_CURRENT_MESH = 0x06;
    public static int BSS_CURRENT_MESH_FINISHED = 0x07;
    public static int BSS_PAIR_NEW_DEV = 0x08;
    public static int BSS_PAIR_NEW_DEV_FINISHED = 0x09;
    public static int BSS_REQ_PID = 0x0a;
    /**
     * It has no initializer, so its value is 0.
     */
    public static int BSS_COMPLETE;
}
