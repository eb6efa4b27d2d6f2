package com.dradafen.iot.constant;

public enum SYProduct$SYWirelessType {
    /**
     * PLACEHOLDER occupies ordinal 0, so TYPE_Wifi is ordinal 1.
     */
    PLACEHOLDER,
    TYPE_Wifi,
    TYPE_BLE_MESH,
    TYPE_ZIGBEE,
    TYPE_BLE_GATEWAY,
    TYPE_ZIGBEE_GATEWAY,
    TYPE_BLE_ZIGBEE_GATEWAY,
    TYPE_Service
}
