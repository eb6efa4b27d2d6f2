package com.telink.sig.mesh.light.parameter;

import com.telink.sig.mesh.model.DeviceInfo;

/**
 * Stand-in for the Telink SIG-mesh SDK's key bind parameters (SDK not served by any registry):
 * the node, the app key and its index, the network key index, and whether the node's composition
 * data is already known (fast bind).
 */
public class KeyBindParameters {

    private DeviceInfo deviceInfo;
    private byte[] appKey;
    private int appKeyIndex;
    private int netKeyIndex;
    private boolean fastBind;

    public static KeyBindParameters getDefault(DeviceInfo deviceInfo, byte[] appKey, int appKeyIndex, int netKeyIndex, boolean fastBind) {
        KeyBindParameters parameters = new KeyBindParameters();
        parameters.deviceInfo = deviceInfo;
        parameters.appKey = appKey;
        parameters.appKeyIndex = appKeyIndex;
        parameters.netKeyIndex = netKeyIndex;
        parameters.fastBind = fastBind;
        return parameters;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public byte[] getAppKey() {
        return appKey;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public int getNetKeyIndex() {
        return netKeyIndex;
    }

    public boolean isFastBind() {
        return fastBind;
    }
}
