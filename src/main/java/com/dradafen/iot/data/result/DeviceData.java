/*
 * Holds one device record as returned data: a layer of outer int, long and String fields plus a
 * nested DeviceInfoBean with details of the device itself. Every field is plain mutable state with
 * a matching getter and setter. Nothing is computed, checked or kept in sync, so the outer roomId
 * and the fields inside DeviceInfoBean may disagree without any error. Time values are longs, and
 * their unit is set by whoever fills them.
 */
package com.dradafen.iot.data.result;

public class DeviceData {

    private int nudStatus;
    private int role;
    private int relationType;
    /**
     * Held as a long while the other outer numbers are ints, so values beyond the int range fit
     * without overflow. This class does not fix the unit.
     */
    private long binDingTime;
    private String remarks;
    /**
     * Null until setDeviceInfo runs, and getDeviceInfo returns that null. Callers reading nested
     * fields must check it first.
     */
    private DeviceInfoBean deviceInfo;
    private int roomId;
    private String deviceIcon;
    private int daily;
    private int shareInfoId;

    public long getBinDingTime() { return binDingTime; }

    public int getDaily() { return daily; }

    public String getDeviceIcon() { return deviceIcon; }

    public DeviceInfoBean getDeviceInfo() { return deviceInfo; }

    public int getNudStatus() { return nudStatus; }

    public int getRelationType() { return relationType; }

    public String getRemarks() { return remarks; }

    public int getRole() { return role; }

    public int getRoomId() { return roomId; }

    public int getShareInfoId() { return shareInfoId; }

    public void setBinDingTime(long binDingTime) { this.binDingTime = binDingTime; }

    public void setDaily(int daily) { this.daily = daily; }

    public void setDeviceIcon(String deviceIcon) { this.deviceIcon = deviceIcon; }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) { this.deviceInfo = deviceInfo; }

    public void setNudStatus(int nudStatus) { this.nudStatus = nudStatus; }

    public void setRelationType(int relationType) { this.relationType = relationType; }

    public void setRemarks(String remarks) { this.remarks = remarks; }

    public void setRole(int role) { this.role = role; }

    public void setRoomId(int roomId) { this.roomId = roomId; }

    public void setShareInfoId(int shareInfoId) { this.shareInfoId = shareInfoId; }

    /**
     * Nested detail record whose fields parallel DeviceAddNew (deviceName, deviceWifiSSID,
     * deviceAddress, mainDeviceId, locaDid, classification), though some names differ. This class
     * has versionInfo where DeviceAddNew has deviceVersion, productId where it has pid, and hid
     * where it has hId. Code that converts between the two must map those names by hand.
     */
    public static class DeviceInfoBean {

        private int deviceId;
        private String deviceName;
        private String deviceWifiSSID;
        private String deviceAddress;
        private String versionInfo;
        private int userId;
        private String productId;
        /**
         * createTime and latelyLoginTime are longs, like binDingTime in the outer class. Their
         * unit is set by whoever fills them.
         */
        private long createTime;
        private long latelyLoginTime;
        private String statusInfo;
        private int deviceStatus;
        private int mainDeviceId;
        private int locaDid;
        /**
         * The accessors here are getHid and setHid, with a capital H, whereas DeviceAddNew uses
         * gethId and sethId. Name-based mapping between the two classes will not match them on its
         * own.
         */
        private int hid;
        private int classification;

        public int getClassification() { return classification; }

        public long getCreateTime() { return createTime; }

        public String getDeviceAddress() { return deviceAddress; }

        public int getDeviceId() { return deviceId; }

        public String getDeviceName() { return deviceName; }

        public int getDeviceStatus() { return deviceStatus; }

        public String getDeviceWifiSSID() { return deviceWifiSSID; }

        public int getHid() { return hid; }

        public long getLatelyLoginTime() { return latelyLoginTime; }

        public int getLocaDid() { return locaDid; }

        public int getMainDeviceId() { return mainDeviceId; }

        public String getProductId() { return productId; }

        public String getStatusInfo() { return statusInfo; }

        public int getUserId() { return userId; }

        public String getVersionInfo() { return versionInfo; }

        public void setClassification(int classification) { this.classification = classification; }

        public void setCreateTime(long createTime) { this.createTime = createTime; }

        public void setDeviceAddress(String deviceAddress) { this.deviceAddress = deviceAddress; }

        public void setDeviceId(int deviceId) { this.deviceId = deviceId; }

        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

        public void setDeviceStatus(int deviceStatus) { this.deviceStatus = deviceStatus; }

        public void setDeviceWifiSSID(String deviceWifiSSID) { this.deviceWifiSSID = deviceWifiSSID; }

        public void setHid(int hid) { this.hid = hid; }

        public void setLatelyLoginTime(long latelyLoginTime) { this.latelyLoginTime = latelyLoginTime; }

        public void setLocaDid(int locaDid) { this.locaDid = locaDid; }

        public void setMainDeviceId(int mainDeviceId) { this.mainDeviceId = mainDeviceId; }

        public void setProductId(String productId) { this.productId = productId; }

        public void setStatusInfo(String statusInfo) { this.statusInfo = statusInfo; }

        public void setUserId(int userId) { this.userId = userId; }

        public void setVersionInfo(String versionInfo) { this.versionInfo = versionInfo; }
    }
}
