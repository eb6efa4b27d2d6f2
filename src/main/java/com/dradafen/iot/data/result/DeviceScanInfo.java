/*
 * Represents one device found during a scan, held as mutable Strings and ints, and turns it into a
 * request entry for adding devices. Four constructors fill different subsets of the fields and
 * leave the rest at null or 0. deviceName and deviceIp are set only through setters.
 * toDeviceDTOSBean copies the current values into a new DeviceAdd.AddDeviceDTOListBean, so setters
 * must run before it for their values to be included. All fields are Strings or ints, so default
 * Java serialization covers them.
 */
package com.dradafen.iot.data.result;

import com.dradafen.iot.data.request.DeviceAdd;

import java.io.Serializable;

public class DeviceScanInfo implements Cloneable, Serializable {
    /**
     * 设备ID
     */
    String deviceId;
    /**
     * 设备名称
     */
    String deviceName;
    /**
     * 设备ip
     */
    String deviceIp;
    /**
     * 设备版本号
     */
    String deviceVersion;
    /*
     * 设备pid
     * */
    String deviceProduct;

    /*
     * 设备mac
     * */
    String deviceMac;

    /**
     * 用户id
     */
    String userId;

    /**
     * 子设备时，表示连接子设备的网关ID
     */
    int mainDeviceId;

    /**
     * No constructor sets changeMqttInfo, so it stays 0 until setChangeMqttInfo runs.
     * toDeviceDTOSBean does not copy it; it appears only in toString.
     */
    int changeMqttInfo;

    /**
     * Only the six-argument constructor sets attribute; the other three leave it at 0.
     */
    int attribute;

    /**
     * This is the only constructor that sets mainDeviceId; deviceVersion and userId stay null and
     * attribute stays 0. Its signature differs from the four-String constructor only in the second
     * parameter's type, int versus String. A call whose second argument is an int therefore picks
     * this one.
     */
    public DeviceScanInfo(String deviceId, int mainDeviceId, String deviceProduct, String deviceMac) {
        this.mainDeviceId = mainDeviceId;
        this.deviceId = deviceId;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    /**
     * Leaves userId null, and mainDeviceId and attribute at 0.
     */
    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
    }

    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
    }

    public DeviceScanInfo(String deviceId, String deviceVersion, String deviceProduct, String deviceMac, String userId, int attribute) {
        this.deviceId = deviceId;
        this.deviceVersion = deviceVersion;
        this.deviceProduct = deviceProduct;
        this.deviceMac = deviceMac;
        this.userId = userId;
        this.attribute = attribute;
    }

    public int getAttribute() {
        return attribute;
    }

    public int getChangeMqttInfo() {
        return changeMqttInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceProduct() {
        return deviceProduct;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setChangeMqttInfo(int changeMqttInfo) {
        this.changeMqttInfo = changeMqttInfo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceProduct(String deviceProduct) {
        this.deviceProduct = deviceProduct;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a fresh entry on every call, so later changes to this scan object do not alter
     * entries already made. deviceName becomes name, deviceMac becomes the device address, and
     * deviceProduct becomes pid, while locaDid is fixed at 0. deviceId, deviceIp, userId,
     * changeMqttInfo and attribute are not carried over. Example: a scan built with deviceMac "m1"
     * and mainDeviceId 3 yields an entry with deviceAddress "m1", mainDeviceId 3, locaDid 0, and a
     * null name unless setDeviceName ran.
     */
    public DeviceAdd.AddDeviceDTOListBean toDeviceDTOSBean() {
        DeviceAdd.AddDeviceDTOListBean bean = new DeviceAdd.AddDeviceDTOListBean();
        bean.setName(deviceName);
        bean.setDeviceAddress(deviceMac);
        bean.setDeviceVersion(deviceVersion);
        bean.setPid(deviceProduct);
        bean.setLocaDid(0);
        bean.setMainDeviceId(mainDeviceId);
        return bean;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceScanInfo{");
        // The deviceId value is printed under the label modelId, so log text shows modelId for it.
        sb.append("modelId='").append(deviceId).append('\'');
        sb.append(", deviceName='").append(deviceName).append('\'');
        sb.append(", deviceIp='").append(deviceIp).append('\'');
        sb.append(", deviceVersion='").append(deviceVersion).append('\'');
        sb.append(", deviceProduct='").append(deviceProduct).append('\'');
        sb.append(", deviceMac='").append(deviceMac).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", mainDeviceId=").append(mainDeviceId);
        sb.append(", changeMqttInfo=").append(changeMqttInfo);
        sb.append(", attribute=").append(attribute);
        sb.append('}');
        return sb.toString();
    }
}
