/*
 * Lists the wireless networking modes, each with a lowercase-style name and an index from 1 to 6.
 * getType resolves an index to its mode, falling back to WIFI, and toString prints the index and
 * the name.
 */
package com.dradafen.iot.manager.pid;

public enum WirelessType {
    /**
     * WIFI
     */
    WIFI("Wifi", 1),
    /**
     * 纯mesh组网
     */
    BLE_MESH("BLE_mesh", 2),
    /**
     * zigbee组网
     */
    ZIGBEE("zigbee", 3),
    /**
     * 蓝牙代理
     */
    BLE_GETAWAY("ble_gateway", 4),
    /**
     * zigbee网关
     */
    ZIGBEE_GATEWAY("zigbee_gateway", 5),
    /**
     * zigbee加蓝牙网关
     */
    BLE_AND_ZIGBEE_GATEWAY("ble_and_zigbee_gateway", 6),
    ;

    private int index;
    private String name;

    WirelessType(String name, int index) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }


    /**
     * Scans values() for an equal index. For example, getType(3) gives ZIGBEE, and an unknown
     * value such as 9 gives WIFI rather than null.
     */
    public static WirelessType getType(int index) {
        for (WirelessType type : values()) {
            if (type.index == index)
                return type;
        }
        return WIFI;
    }

    @Override
    public String toString() {
        return index + "_" + name;
    }
}
