/*
 * Holds nine values describing one device: four strings (serial, name, model, category) and five
 * ints. Each has a getter and setter pair that store and return the value as given. Nothing
 * validates, defaults or links the fields, so a new instance has null strings and zero ints until
 * they are set, and toString is its only logic.
 */
package com.videogo.http.bean;

public class CameraDeviceInfo {

    private int alarmSoundMode;

    private String category;

    private int defence;

    private String deviceName;

    private String deviceSerial;

    /**
     * Kept as an int rather than a boolean, so the getter is getIsEncrypt and callers compare
     * numbers; no range of values is enforced here.
     */
    private int isEncrypt;

    private String model;

    private int offlineNotify;

    private int status;

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public String getCategory() {
        return category;
    }

    public int getDefence() {
        return defence;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public String getModel() {
        return model;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public int getStatus() {
        return status;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists the serial first and the category last, an order unlike the field order; strings
        // are wrapped in single quotes and ints are not, so a null string prints as 'null'.
        return "CameraDeviceInfo{" +
                "deviceSerial='" + deviceSerial + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", model='" + model + '\'' +
                ", status=" + status +
                ", defence=" + defence +
                ", isEncrypt=" + isEncrypt +
                ", alarmSoundMode=" + alarmSoundMode +
                ", offlineNotify=" + offlineNotify +
                ", category='" + category + '\'' +
                '}';
    }
}
