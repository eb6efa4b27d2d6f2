package com.telink.sig.mesh.ble;

/**
 * Stand-in for the Telink SIG-mesh SDK's device to provision (SDK not served by any registry):
 * the scanned device and the unicast address it is to get.
 */
public class UnprovisionedDevice {
    public AdvertisingDevice advertisingDevice;
    public int unicastAddress;

    public UnprovisionedDevice(AdvertisingDevice advertisingDevice, int unicastAddress) {
        this.advertisingDevice = advertisingDevice;
        this.unicastAddress = unicastAddress;
    }
}
