package com.dradafen.smart.manager.cmd.type;

/**
 * Network type of a product, read from characters 4-6 of its pid (see PidParser). The order of
 * the constants matters: AppHelper.getDeviceCategory switches on the ordinal (0 WIFI, 1 BLE_MESH,
 * 3 BLE_GETAWAY).
 */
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
    /**
     * A cloud service reached over the network; DeviceModel.isWifiDevice counts it as Wi-Fi.
     */
    SERVICE("service", 7),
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
     * An unknown index maps to WIFI, never null, as PidParser does for an unusable pid.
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
