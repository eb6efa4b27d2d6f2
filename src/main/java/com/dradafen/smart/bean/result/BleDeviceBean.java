/*
 * Plain holder for one BLE device's int id and its address, name and icon strings. Each value is
 * set and read through its own accessor with no checks.
 */
package com.dradafen.smart.bean.result;

public class BleDeviceBean {

    private int deviceId;
    private String deviceAddress;
    private String deviceName;
    private String deviceIcon;

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Prints deviceId bare and wraps the three String fields in single quotes. A null String shows
     * as 'null' inside the quotes; for example, id 3 with only the name "Lamp" set gives
     * BleDeviceBean{deviceId=3, deviceAddress='null', deviceName='Lamp', deviceIcon='null'}.
     */
    @Override
    public String
    toString() {
        return "BleDeviceBean{"
               + "deviceId=" + deviceId
               + ", deviceAddress='" + deviceAddress + '\''
               + ", deviceName='" + deviceName + '\''
               + ", deviceIcon='" + deviceIcon + '\''
               + '}';
    }
}
