package com.telink.sig.mesh.light.parameter;

import com.telink.sig.mesh.ble.UnprovisionedDevice;

/**
 * Stand-in for the Telink SIG-mesh SDK's provision parameters (SDK not served by any registry):
 * the provisioning data (see ProvisionDataGenerator) and the device.
 */
public class ProvisionParameters {

    private byte[] provisionData;
    private UnprovisionedDevice device;

    public static ProvisionParameters getDefault(byte[] provisionData, UnprovisionedDevice device) {
        ProvisionParameters parameters = new ProvisionParameters();
        parameters.provisionData = provisionData;
        parameters.device = device;
        return parameters;
    }

    public byte[] getProvisionData() {
        return provisionData;
    }

    public UnprovisionedDevice getDevice() {
        return device;
    }
}
