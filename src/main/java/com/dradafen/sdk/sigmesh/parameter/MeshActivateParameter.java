/*
 * Activation settings are kept by key in the BaseParameter map. Each setter returns this so calls
 * can be chained. Each getter falls back to its default when the key is missing or holds a value
 * of the wrong type.
 */
package com.dradafen.sdk.sigmesh.parameter;

/**
 * 绑定参数. Unset: one try per device, 30 s timeout, no cloud activation, no local device record.
 */
public class MeshActivateParameter extends BaseParameter {

    private static final String ACTIVATE_RETRY_MAX = "ACTIVATE_RETRY_MAX";
    private static final String ACTIVATE_TIMEOUT = "ACTIVATE_TIMEOUT";
    private static final String ACTIVATE_CLOUD_ENABLE = "ACTIVATE_CLOUD_ENABLE";
    private static final String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE";

    public int getActivateRetryMax() {
        // getInt accepts any Number, so the stored Integer comes back as an int, and any other
        // value gives 1.
        return getInt(ACTIVATE_RETRY_MAX, 1);
    }

    public MeshActivateParameter setActivateRetryMax(int retryMax) {
        set(ACTIVATE_RETRY_MAX, retryMax);
        return this;
    }

    public long getActivateTimeout() {
        // The product is written with 1000L so the default is a long: 30 * 1000 = 30000 ms.
        return getLong(ACTIVATE_TIMEOUT, 30 * 1000L);
    }

    public MeshActivateParameter setActivateTimeout(long timeout) {
        set(ACTIVATE_TIMEOUT, timeout);
        return this;
    }

    public boolean getActivateCloudEnable() {
        // getBool needs a stored Boolean; anything else reads as false.
        return getBool(ACTIVATE_CLOUD_ENABLE, false);
    }

    public MeshActivateParameter setActivateCloudEnable(boolean enable) {
        set(ACTIVATE_CLOUD_ENABLE, enable);
        return this;
    }

    public boolean getActivateLocalDeviceEnable() {
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }

    public MeshActivateParameter setActivateLocalDeviceEnable(boolean enable) {
        set(ACTIVATE_LOCAL_DEVICE_ENABLE, enable);
        return this;
    }
}
