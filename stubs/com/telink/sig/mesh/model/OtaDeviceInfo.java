package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * Stand-in for the Telink SIG-mesh SDK's OTA state of a node (SDK not served by any registry);
 * progress is 0 to 100.
 */
public class OtaDeviceInfo implements Serializable {
    public String macAddress;
    public int progress;
}
