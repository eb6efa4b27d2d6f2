package com.telink.sig.mesh.light;

import com.telink.sig.mesh.model.DeviceInfo;

/**
 * Stand-in for the Telink SIG-mesh SDK's key bind parameters, older form (SDK not served by any
 * registry). fastBind null means false.
 */
public class KeyBindParameters {

    DeviceInfo deviceInfo;
    byte[] appKey;
    int appKeyIndex;
    int netKeyIndex;
    boolean fastBind;

    public static KeyBindParameters getDefault(DeviceInfo deviceInfo, byte[] appKey, int appKeyIndex, int netKeyIndex, Boolean fastBind) {
        KeyBindParameters parameters = new KeyBindParameters();
        parameters.deviceInfo = deviceInfo;
        parameters.appKey = appKey;
        parameters.appKeyIndex = appKeyIndex;
        parameters.netKeyIndex = netKeyIndex;
        parameters.fastBind = fastBind != null && fastBind;
        return parameters;
    }
}
