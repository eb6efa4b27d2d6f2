/*
 * Carries one request to add devices: settings shared by the batch (classification, Wi-Fi SSID,
 * id, roomId) plus a list of per-device entries. DeviceScanInfo.toDeviceDTOSBean produces entries
 * of this list from scan results, so each entry's fields mirror scan data. The list starts out
 * null and is stored and handed back by reference.
 */
package com.dradafen.iot.data.request;

import java.util.List;

public class DeviceAdd {

    private int classification;
    private String deviceWifiSSID;
    private int id;
    private int roomId;
    private List<AddDeviceDTOListBean> addDeviceDTOList;

    public List<AddDeviceDTOListBean> getAddDeviceDTOList() {
        return addDeviceDTOList;
    }

    public int getClassification() { return classification; }

    public String getDeviceWifiSSID() { return deviceWifiSSID; }

    public int getId() { return id; }

    public int getRoomId() { return roomId; }

    public void setAddDeviceDTOList(List<AddDeviceDTOListBean> addDeviceDTOList) {
        this.addDeviceDTOList = addDeviceDTOList;
    }

    public void setClassification(int classification) { this.classification = classification; }

    public void setDeviceWifiSSID(String deviceWifiSSID) { this.deviceWifiSSID = deviceWifiSSID; }

    public void setId(int id) { this.id = id; }

    public void setRoomId(int roomId) { this.roomId = roomId; }

    /**
     * Per-device entry. locaDid and mainDeviceId are ints that default to 0.
     * DeviceScanInfo.toDeviceDTOSBean sets locaDid to 0 on every call and copies mainDeviceId from
     * the scan object.
     */
    public static class AddDeviceDTOListBean {

        private String deviceAddress;
        private String deviceVersion;
        private int locaDid;
        private int mainDeviceId;
        private String name;
        private String pid;

        public String getDeviceAddress() { return deviceAddress; }

        public String getDeviceVersion() { return deviceVersion; }

        public int getLocaDid() { return locaDid; }

        public int getMainDeviceId() { return mainDeviceId; }

        public String getName() { return name; }

        public String getPid() { return pid; }

        public void setDeviceAddress(String deviceAddress) { this.deviceAddress = deviceAddress; }

        public void setDeviceVersion(String deviceVersion) { this.deviceVersion = deviceVersion; }

        public void setLocaDid(int locaDid) { this.locaDid = locaDid; }

        public void setMainDeviceId(int mainDeviceId) { this.mainDeviceId = mainDeviceId; }

        public void setName(String name) { this.name = name; }

        public void setPid(String pid) { this.pid = pid; }
    }
}
