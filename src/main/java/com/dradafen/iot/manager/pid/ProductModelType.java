/*
 * Defines the product models, each with a display name and an integer index. getType turns an
 * index back into its constant, and toString joins the index and the name with an underscore.
 */
package com.dradafen.iot.manager.pid;

public enum ProductModelType {
    /**
     * 美标转插
     */
    s_01000202("美标转插", 16777730),
    /**
     * 球泡灯
     */
    s_04000301("球泡灯", 67109633),
    /**
     * CW球泡灯
     */
    s_04000401("CW球泡灯", 67109889),
    /**
     * NVC护眼学习台灯
     */
    s_04000501("NVC护眼学习台灯", 67110145),
    /**
     * 香薰灯
     */
    s_09000201("香薰灯", 150995457),
    ;

    private int index;
    private String name;

    ProductModelType(String name, int index) {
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
     * Checks each constant in declaration order for an equal index. An unknown index does not give
     * null: it falls back to s_01000202, so a miss looks the same as a real s_01000202.
     */
    public static ProductModelType getType(int index) {
        for (ProductModelType type : values()) {
            if (type.index == index)
                return type;
        }
        return s_01000202;
    }

    @Override
    public String toString() {
        return index + "_" + name;
    }
}
