/*
 * Carries the data for adding one device: its ids, room, name, classification, identity strings
 * such as key, token, address and version, its main device, Wi-Fi SSID and MQTT credentials. It is
 * a bean with no logic, so each field holds exactly what its setter was given, and unset int
 * fields read 0.
 */
package com.dradafen.smart.bean.request;

public class DeviceAddNew {

    private int did;

    private String pid;

    /**
     * Its accessors are gethId and sethId, keeping the lowercase h of the field name.
     */
    private int hId;

    private int roomId;

    /**
     * Spelled locaDid, as in DeviceScanInfo.toDeviceDTOSBean, which sets the matching field of its
     * add-device bean to 0.
     */
    private int locaDid;

    private String deviceName;

    private int classification;

    /**
     * Integer rather than int, so it can stay null when unset while the int fields read 0;
     * unboxing a null return into an int throws NullPointerException.
     */
    private Integer attribute;

    /**
     * Kept as a string, so no time unit or format is enforced here.
     */
    private String timestamp;

    private String deviceKey;

    private String deviceToken;

    private String deviceAddress;

    private int mainDeviceId;

    private String devicePasswd;

    private String deviceVersion;

    /**
     * SSID held as plain text with no length or character check.
     */
    private String deviceWifiSSID;

    private String mqttUsername;

    private String mqttPassword;


    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int gethId() {
        return hId;
    }

    public void sethId(int hId) {
        this.hId = hId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getLocaDid() {
        return locaDid;
    }

    public void setLocaDid(int locaDid) {
        this.locaDid = locaDid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public Integer getAttribute() {
        return attribute;
    }

    public void setAttribute(Integer attribute) {
        this.attribute = attribute;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public int getMainDeviceId() {
        return mainDeviceId;
    }

    public void setMainDeviceId(int mainDeviceId) {
        this.mainDeviceId = mainDeviceId;
    }

    public String getDevicePasswd() {
        return devicePasswd;
    }

    public void setDevicePasswd(String devicePasswd) {
        this.devicePasswd = devicePasswd;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceWifiSSID() {
        return deviceWifiSSID;
    }

    public void setDeviceWifiSSID(String deviceWifiSSID) {
        this.deviceWifiSSID = deviceWifiSSID;
    }

    public String getMqttUsername() {
        return mqttUsername;
    }

    public void setMqttUsername(String mqttUsername) {
        this.mqttUsername = mqttUsername;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }
}
