package com.clj.fastble.data;

/**
 * Stand-in for FastBle's BleDevice (library not served by any registry): a device found by a scan,
 * known by its MAC address.
 */
public class BleDevice {
    private final String mac;

    public BleDevice(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
