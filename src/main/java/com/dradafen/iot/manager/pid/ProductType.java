/*
 * Lists the product categories, each with a display name and an index from 1 to 9. getType maps a
 * stored or received index back to its constant, falling back to SOCKET when no constant matches.
 */
package com.dradafen.iot.manager.pid;

public enum ProductType {

    /**
     * 插座
     */
    SOCKET("插座", 1),
    /**
     * 面板
     */
    PANEL("面板", 2),
    /**
     * 墙壁开关
     */
    WALL_SWITCH("墙壁开关", 3),
    /**
     * 灯
     */
    LIGHT("灯", 4),
    /**
     * 窗帘
     */
    CURTAIN("窗帘", 5),
    /**
     * 门锁
     */
    DOOR_LOCK("门锁", 6),
    /**
     * 门磁
     */
    DOOR_MAGNETIC("门磁", 7),
    /**
     * 传感器
     */
    SENSOR("传感器", 8),
    /**
     * 混合品
     */
    MIXTURE("混合品", 9),
    ;

    private int index;
    private String name;

    ProductType(String name, int index) {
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
     * For example, getType(4) returns LIGHT, while getType(0) or getType(10) returns SOCKET
     * instead of null.
     */
    public static ProductType getType(int index) {
        for (ProductType type : values()) {
            if (type.index == index)
                return type;
        }
        return SOCKET;
    }

    /**
     * Gives the index, an underscore and the name, so LIGHT prints as "4_灯".
     */
    @Override
    public String toString() {
        return index + "_" + name;
    }
}
