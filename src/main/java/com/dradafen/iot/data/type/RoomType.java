package com.dradafen.iot.data.type;

/**
 * NORMAL is the home's default room (server roomType 1); every other room is CUSTOM.
 */
public enum RoomType {
    NORMAL(1),
    CUSTOM(0);
    private int index;

    RoomType(int index) {
        this.index = index;
    }

    /**
     * Only 1 gives NORMAL; any other roomType gives CUSTOM.
     */
    public static RoomType getType(int index) {
        return index == NORMAL.index ? NORMAL : CUSTOM;
    }
}
