/*
 * Maps the integer product class of a device, from 0 to 3, to a constant and back.
 */
package com.dradafen.iot.manager.protocol.type;

public enum ProductClassType {
    WIFI_DEVICE(0),

    WIFI_GATEWAY(1),

    WIFI_GATEWAY_DEVICE(2),

    WIFI_BLE(3);

    int index;

    ProductClassType(int index) {
        this.index = index;
    }

    /**
     * Any index outside 0 to 3, e.g. -1 or 7, falls back to WIFI_DEVICE rather than null.
     */
    public static ProductClassType getType(int index) {
        ProductClassType[] types = values();
        for (ProductClassType type : types) {
            if (type.index == index) {
                return type;
            }
        }
        return WIFI_DEVICE;
    }

    public int getIndex() {
        return index;
    }
}
