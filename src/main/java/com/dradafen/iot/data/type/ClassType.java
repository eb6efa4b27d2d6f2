/*
 * Defines the device classes, each pairing a display label with a numeric index. Two static
 * lookups map either a raw index or a product id back to one of the constants.
 */
package com.dradafen.iot.data.type;

import com.dradafen.iot.manager.pid.ProductChildType;

public enum ClassType {
    DEFAULT("wifi设备", 0),
    WIFI("wifi设备", 1),
    BLUETOOTH("蓝牙", 2),
    CAMERA("摄像头", 3),
    RF("红外设备", 4),
    GATEWAY("网关", 5);
    private String name;
    private int index;

    ClassType(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public static ClassType getType(int index) {
        for (ClassType classType : ClassType.values()) {
            if (classType.index == index) {
                return classType;
            }
        }
        // Indexes with no matching constant fall back to WIFI, not DEFAULT, so getType(0) returns
        // DEFAULT but getType(9) returns WIFI.
        return WIFI;
    }

    public static ClassType getTypeForPid(int pid) {
        // Only the gateway-measure product id maps to GATEWAY; every other pid maps to WIFI.
        if(pid == ProductChildType.GATEWAY_MEASURE.getIndex()){
            return GATEWAY;
        }else {
            return WIFI;
        }
    }

    @Override
    public String toString() {
        return "" + index + "_" + name;
    }
}
