package ble.wifi.client;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the BLE Wi-Fi client library's connection (library not served by any registry):
 * the link to one device.
 */
public class BleWifiConnection {

    private final BluetoothDevice device;

    public BleWifiConnection(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
