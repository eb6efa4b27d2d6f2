/*
 * Holds one device entry as a mutable bean. The outer DeviceData keeps per-entry values such as
 * the attrs text, binding time, room and sort numbers, role and remarks. The nested DeviceInfoBean
 * keeps the device's own ids, address, product ids, status and version strings. Every accessor
 * only reads or writes its field, and nothing here parses, validates or derives a value. Unset
 * ints and longs therefore read as 0, and unset Strings and deviceInfo read as null.
 * DeviceInfoBean is also used on its own in BindResult's device list.
 */
package com.dradafen.smart.bean.result;

/**
 * 设备数据
 */
public class DeviceData {

    /**
     * attrs is kept as a raw String, and no code here splits or parses it.
     */
    private String attrs;
    /**
     * The spelling binDingTime carries into getBinDingTime and setBinDingTime, so field-based and
     * accessor-based mappings both use that name.
     */
    private long binDingTime;
    private int daily;
    private String deviceIcon;
    /**
     * Holds a reference to a DeviceInfoBean, and getDeviceInfo returns that same object. Changes
     * made through the returned object are therefore seen by this DeviceData.
     */
    private DeviceInfoBean deviceInfo;
    private int nudStatus;
    private int relationType;
    private String remarks;
    private int role;
    private int roomId;
    private int shareInfoId;
    /**
     * sortNum and unDefaultRoomSortNum are two independent ints; nothing here keeps them in step
     * or orders entries by them.
     */
    private int sortNum;
    private int unDefaultRoomSortNum;

    public String getAttrs() {
        return attrs;
    }

    public long getBinDingTime() {
        return binDingTime;
    }

    public int getDaily() {
        return daily;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }


    public int getNudStatus() {
        return nudStatus;
    }

    public int getRelationType() {
        return relationType;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRole() {
        return role;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getShareInfoId() {
        return shareInfoId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getUnDefaultRoomSortNum() {
        return unDefaultRoomSortNum;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setBinDingTime(long binDingTime) {
        this.binDingTime = binDingTime;
    }

    public void setDaily(int daily) {
        this.daily = daily;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        // Stores the given reference as is; after a null is passed, getDeviceInfo returns null.
        this.deviceInfo = deviceInfo;
    }

    public void setNudStatus(int nudStatus) {
        this.nudStatus = nudStatus;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setShareInfoId(int shareInfoId) {
        this.shareInfoId = shareInfoId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUnDefaultRoomSortNum(int unDefaultRoomSortNum) {
        this.unDefaultRoomSortNum = unDefaultRoomSortNum;
    }

    /**
     * Static nested class, so a DeviceInfoBean can be built and held without an enclosing
     * DeviceData, as BindResult's device list does.
     */
    public static class DeviceInfoBean {

        private String aligenieProductId;
        /**
         * attribute and bleAttribute are separate ints, each read and set on its own.
         */
        private int attribute;
        private int bleAttribute;
        private String bleMcuVersion;
        private int classification;
        /**
         * createTime and latelyLoginTime are longs, like the outer binDingTime, so values beyond
         * the int range fit.
         */
        private long createTime;
        private String deviceAddress;
        /**
         * deviceId, locaDid and mainDeviceId are separate int fields, and nothing in this class
         * links one to another.
         */
        private int deviceId;
        private String deviceName;
        private int deviceStatus;
        private String deviceWifiSSID;
        private int existGroup;
        private int hid;
        private long latelyLoginTime;
        /**
         * locaDid is spelled this way in the field and in both accessors, so the property name is
         * locaDid.
         */
        private int locaDid;
        private int mainDeviceId;
        private int mode;
        private String obj;
        /**
         * productId and aligenieProductId are two distinct String fields, each with its own
         * accessor pair and no link between them.
         */
        private String productId;
        /**
         * statusInfo, systemVer and versionInfo are stored as opaque Strings with no parsing and
         * no format check.
         */
        private String statusInfo;
        private String systemVer;
        private int userId;
        private String versionInfo;

        public String getAligenieProductId() {
            return aligenieProductId;
        }

        public int getAttribute() {
            return attribute;
        }

        public int getBleAttribute() {
            return bleAttribute;
        }

        public String getBleMcuVersion() {
            return bleMcuVersion;
        }

        public int getClassification() {
            return classification;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDeviceAddress() {
            return deviceAddress;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceWifiSSID() {
            return deviceWifiSSID;
        }

        public int getExistGroup() {
            return existGroup;
        }

        public int getHid() {
            return hid;
        }

        public long getLatelyLoginTime() {
            return latelyLoginTime;
        }

        public int getLocaDid() {
            return locaDid;
        }

        public int getMainDeviceId() {
            return mainDeviceId;
        }

        public int getMode() {
            return mode;
        }

        public String getObj() {
            return obj;
        }

        public String getProductId() {
            return productId;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public String getSystemVer() {
            return systemVer;
        }

        public int getUserId() {
            return userId;
        }

        public String getVersionInfo() {
            return versionInfo;
        }

        public void setAligenieProductId(String aligenieProductId) {
            this.aligenieProductId = aligenieProductId;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public void setBleAttribute(int bleAttribute) {
            this.bleAttribute = bleAttribute;
        }

        public void setBleMcuVersion(String bleMcuVersion) {
            this.bleMcuVersion = bleMcuVersion;
        }

        public void setClassification(int classification) {
            this.classification = classification;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeviceAddress(String deviceAddress) {
            this.deviceAddress = deviceAddress;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceWifiSSID(String deviceWifiSSID) {
            this.deviceWifiSSID = deviceWifiSSID;
        }

        public void setExistGroup(int existGroup) {
            this.existGroup = existGroup;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public void setLatelyLoginTime(long latelyLoginTime) {
            this.latelyLoginTime = latelyLoginTime;
        }

        public void setLocaDid(int locaDid) {
            this.locaDid = locaDid;
        }

        public void setMainDeviceId(int mainDeviceId) {
            this.mainDeviceId = mainDeviceId;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setObj(String obj) {
            this.obj = obj;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }

        public void setSystemVer(String systemVer) {
            this.systemVer = systemVer;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVersionInfo(String versionInfo) {
            this.versionInfo = versionInfo;
        }


    }


}
