package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.OtaDeviceInfo;

/**
 * Stand-in for the Telink SIG-mesh SDK's OTA event (SDK not served by any registry):
 * OTA_PROGRESS, OTA_SUCCESS and OTA_FAIL.
 */
public class OtaEvent extends Event<String> {

    private OtaDeviceInfo deviceInfo;

    public OtaEvent(Object sender, String type, OtaDeviceInfo deviceInfo) {
        super(sender, type);
        this.deviceInfo = deviceInfo;
    }

    public OtaDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
