/*
 * Maps the request/response flag of a packet between its integer form and a constant.
 */
package com.dradafen.iot.manager.protocol.type;

public enum PacketType {
    REQUEST(0),

    RESPONSE(1);

    int index;

    PacketType(int index) {
        this.index = index;
    }

    /**
     * Unknown indices fall back to REQUEST instead of null, e.g. 5 yields REQUEST.
     */
    public static PacketType getType(int index) {
        PacketType[] types = values();
        for (PacketType type : types) {
            if (type.index == index) {
                return type;
            }
        }
        return REQUEST;
    }

    public int getIndex() {
        return index;
    }
}
