package com.telink.sig.mesh.event;

import com.telink.sig.mesh.model.DeviceInfo;

/**
 * Stand-in for the Telink SIG-mesh SDK's mesh event (SDK not served by any registry): provision,
 * key bind, connection and offline events, each about one node.
 */
public class MeshEvent extends Event<String> {

    private DeviceInfo deviceInfo;

    public MeshEvent(Object sender, String type, DeviceInfo deviceInfo) {
        super(sender, type);
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
