/*
 * Plain holder for one mcu entry's product-name and icon resource ids. BaseDeviceConfig's
 * mcu-keyed getters return these values in place of the config's own fields, and each value is 0
 * until its setter runs.
 */
package com.dradafen.iot.manifest.base;

public class DeviceResource {

    private int deviceProductName;
    private int deviceIcon;//设备默认图标
    private int deviceOpenIcon;//设备开启图标
    private int deviceCloseIcon;//设备关闭图标
    private int deviceAutoIcon;//设备自动化使用设备图标
    /**
     * Unlike the other fields, this one is public, so it can be written without
     * setDeviceControlIcon.
     */
    public int deviceControlIcon;//设备控件图标

    public int getDeviceProductName() {
        return deviceProductName;
    }

    public void setDeviceProductName(int deviceProductName) {
        this.deviceProductName = deviceProductName;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public void setDeviceOpenIcon(int deviceOpenIcon) {
        this.deviceOpenIcon = deviceOpenIcon;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public void setDeviceCloseIcon(int deviceCloseIcon) {
        this.deviceCloseIcon = deviceCloseIcon;
    }

    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public void setDeviceAutoIcon(int deviceAutoIcon) {
        this.deviceAutoIcon = deviceAutoIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public void setDeviceControlIcon(int deviceControlIcon) {
        this.deviceControlIcon = deviceControlIcon;
    }
}
