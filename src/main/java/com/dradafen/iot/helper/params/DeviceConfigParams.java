/*
 * Builds the setDeviceConfig argument map from a sub-device's MAC and its new name; each setter
 * returns this for chaining.
 */
package com.dradafen.iot.helper.params;

public class DeviceConfigParams extends BaseParams {

    /**
     * @param devMac 路由子设备的mac地址
     */
    public DeviceConfigParams setDevMac(String devMac) {
        putString("devMac", devMac);
        return this;
    }

    /**
     * @param devName 设置的新名字
     */
    public DeviceConfigParams setDevName(String devName) {
        putString("devName", devName);
        return this;
    }
}
