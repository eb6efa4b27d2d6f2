/*
 * Maps the integer transfer mode, 0 or 1, to a constant and back.
 */
package com.dradafen.iot.manager.protocol.type;

public enum TransferType {
    TRANSFER_DIRECT(0),

    TRANSFER_TRANSPARENCY(1);

    int index;

    TransferType(int index) {
        this.index = index;
    }

    /**
     * Any other index falls back to TRANSFER_DIRECT, so the result is never null.
     */
    public static TransferType getType(int index) {
        TransferType[] types = values();
        for (TransferType type : types) {
            if (type.index == index) {
                return type;
            }
        }
        return TRANSFER_DIRECT;
    }

    public int getIndex() {
        return index;
    }
}
