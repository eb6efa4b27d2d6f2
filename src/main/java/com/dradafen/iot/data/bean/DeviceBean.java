/*
 * One public, writable pid field, filled by the constructor.
 */
package com.dradafen.iot.data.bean;

/**
 * 搜索到的待添加设备，只记产品id
 */
public class DeviceBean {

    public String devicePid;

    public DeviceBean(String devicePid) {
        this.devicePid = devicePid;
    }
}
