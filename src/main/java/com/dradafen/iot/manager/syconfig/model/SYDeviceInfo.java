package com.dradafen.iot.manager.syconfig.model;

import com.dradafen.iot.data.result.DeviceScanInfo;

/**
 * The "deviceInfo" object a device sends in its UDP scan reply (see SYConfigDataParse).
 */
public class SYDeviceInfo {
    private String deviceId;
    private String deviceVersion;
    private String deviceProduct;
    private String deviceMac;
    private String userId;
    private int attribute;

    public DeviceScanInfo toDeviceScanInfo() {
        return new DeviceScanInfo(deviceId, deviceVersion, deviceProduct, deviceMac, userId, attribute);
    }
}
