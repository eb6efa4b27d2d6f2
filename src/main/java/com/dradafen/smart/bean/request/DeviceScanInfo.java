/*
 * Describes a device found during scanning and turns it into the entry used to add it. One
 * constructor takes version, user id and attribute; the other takes a main device id. Fields a
 * constructor skips stay null or 0 until a setter fills them. isConfigDevice() reads userId to
 * tell a bound device apart, and toDeviceDTOSBean() copies part of the state into a
 * DeviceAdd.AddDeviceDTOListBean.
 */
package com.dradafen.smart.bean.request;

import com.dradafen.iot.data.request.DeviceAdd;

import java.io.Serializable;

public class DeviceScanInfo implements Cloneable, Serializable {
    String deviceId;
    String deviceName;
    String deviceIp;
    String deviceVersion;
    String deviceProduct;
    String deviceMac;
    String userId;
    int mainDeviceId;
    /**
     * Int flag that is only stored and printed; no method here reads it.
     */
    int changeMqttInfo;
    int attribute;


    /**
     * Leaves mainDeviceId at 0 and deviceName and deviceIp null, so toDeviceDTOSBean sends main
     * device 0 and no name unless setters run first.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId, int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }

    /**
     * Leaves userId null, so isConfigDevice() returns false for an entry built this way;
     * deviceVersion also stays null.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }


    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public int getChangeMqttInfo() {
        return changeMqttInfo;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    /**
     * 是否是配网设备
     *
     * @return true 绑定设备
     */
    public boolean isConfigDevice() {
        // Trims before comparing, so " 0 " counts as "0" and gives false, "1024" gives true, and
        // null gives false without reaching trim.
        return this.getUserId() != null && !"0".equals(this.getUserId().trim());
    }

    /**
     * Copies the name, the MAC as address, the version, and the product as pid, with locaDid fixed
     * at 0; deviceId, deviceIp, userId, attribute and changeMqttInfo are not carried over.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean() {
        DeviceAdd.AddDeviceDTOListBean listBean = new DeviceAdd.AddDeviceDTOListBean();
        listBean.setName(deviceName);
        listBean.setDeviceAddress(deviceMac);
        listBean.setDeviceVersion(deviceVersion);
        listBean.setPid(deviceProduct);
        listBean.setLocaDid(0);
        listBean.setMainDeviceId(mainDeviceId);
        return listBean;
    }

    @Override
    public String toString() {
        return "DeviceScanInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceProduct='" + deviceProduct + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", userId='" + userId + '\'' +
                ", mainDeviceId=" + mainDeviceId +
                ", changeMqttInfo=" + changeMqttInfo +
                ", attribute=" + attribute +
                '}';
    }
}
