package com.telink.sig.mesh.event;

import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * Stand-in for the Telink SIG-mesh SDK's scan event (SDK not served by any registry). LE_SCAN
 * carries the advertising device found; SCAN_TIMEOUT and SCAN_FAIL carry none.
 */
public class ScanEvent extends Event<String> {

    public static final String DEVICE_FOUND = "com.telink.sig.mesh.ScanEvent.LE_SCAN";
    public static final String SCAN_TIMEOUT = "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT";
    public static final String SCAN_FAIL = "com.telink.sig.mesh.ScanEvent.SCAN_FAIL";

    public AdvertisingDevice advertisingDevice;

    public ScanEvent(Object sender, String type) {
        super(sender, type);
    }

    public ScanEvent(Object sender, String type, AdvertisingDevice advertisingDevice) {
        super(sender, type);
        this.advertisingDevice = advertisingDevice;
    }
}
