/*
 * Holds one settable type code that BleConfigManager.getDeviceType checks before its ranges.
 */
package com.dradafen.smart.activate.gateway;

public class BleConfigConstants {
    public static int SPECIAL_DEVICE_TYPE;
}
