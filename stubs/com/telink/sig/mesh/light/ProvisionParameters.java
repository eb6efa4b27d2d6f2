package com.telink.sig.mesh.light;

import com.telink.sig.mesh.ble.UnprovisionedDevice;

import java.util.Set;

/**
 * Stand-in for the Telink SIG-mesh SDK's provision parameters, older form taking a set of
 * devices (SDK not served by any registry). The first device of the set is provisioned.
 */
public class ProvisionParameters {

    byte[] provisionData;
    Set<UnprovisionedDevice> devices;

    public static ProvisionParameters getDefault(byte[] provisionData, Set<UnprovisionedDevice> devices) {
        ProvisionParameters parameters = new ProvisionParameters();
        parameters.provisionData = provisionData;
        parameters.devices = devices;
        return parameters;
    }
}
