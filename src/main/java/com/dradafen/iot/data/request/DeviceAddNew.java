/*
 * Flattens the data for adding a single device into one object. The batch-level classification,
 * roomId and Wi-Fi SSID found in DeviceAdd sit alongside per-device fields such as address,
 * version, pid, locaDid and mainDeviceId. It also has fields that DeviceAdd lacks: deviceName,
 * deviceToken, did, hId and devicePasswd. Only the default constructor and plain accessors exist,
 * so unset ints read 0 and unset Strings read null.
 */
package com.dradafen.iot.data.request;

public class DeviceAddNew {

    private int classification;
    private String deviceAddress;
    private String deviceName;
    private String deviceToken;
    private String deviceVersion;
    private int did;
    private int locaDid;
    private int mainDeviceId;
    private String pid;
    private int roomId;
    private int hId;
    private String devicePasswd;
    private String deviceWifiSSID;

    public int getClassification() { return classification; }

    public String getDeviceAddress() { return deviceAddress; }

    public String getDeviceName() { return deviceName; }

    public String getDeviceToken() { return deviceToken; }

    public String getDeviceVersion() { return deviceVersion; }

    public int getDid() { return did; }

    public int getLocaDid() { return locaDid; }

    public int getMainDeviceId() { return mainDeviceId; }

    public String getPid() { return pid; }

    public int getRoomId() { return roomId; }

    /**
     * The accessors are named gethId and sethId, with the lowercase h kept after get and set. Any
     * code or mapping that finds them by name must use that exact spelling.
     */
    public int gethId() { return hId; }

    public String getDevicePasswd() { return devicePasswd; }

    public String getDeviceWifiSSID() { return deviceWifiSSID; }

    public void setClassification(int classification) { this.classification = classification; }

    public void setDeviceAddress(String deviceAddress) { this.deviceAddress = deviceAddress; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setDeviceToken(String deviceToken) { this.deviceToken = deviceToken; }

    public void setDeviceVersion(String deviceVersion) { this.deviceVersion = deviceVersion; }

    public void setDid(int did) { this.did = did; }

    public void setLocaDid(int locaDid) { this.locaDid = locaDid; }

    public void setMainDeviceId(int mainDeviceId) { this.mainDeviceId = mainDeviceId; }

    public void setPid(String pid) { this.pid = pid; }

    public void setRoomId(int roomId) { this.roomId = roomId; }

    public void sethId(int hId) { this.hId = hId; }

    public void setDevicePasswd(String devicePasswd) { this.devicePasswd = devicePasswd; }

    public void setDeviceWifiSSID(String deviceWifiSSID) { this.deviceWifiSSID = deviceWifiSSID; }
}
