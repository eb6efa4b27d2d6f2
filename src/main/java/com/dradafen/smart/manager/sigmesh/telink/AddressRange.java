package com.dradafen.smart.manager.sigmesh.telink;

import java.io.Serializable;

/**
 * Unicast addresses a provisioner may hand out, both ends included: (1, 255) allows 1 to 255.
 */
public class AddressRange implements Serializable {

    public int low;

    public int high;

    public AddressRange(int low, int high) {
        this.low = low;
        this.high = high;
    }

    public boolean contains(int address) {
        return address >= low && address <= high;
    }
}
