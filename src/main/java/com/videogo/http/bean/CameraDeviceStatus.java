/*
 * Carries eleven status readings for a device, nine ints and two strings, through plain getters
 * and setters that store and return values unchanged. The class keeps no invariants: the disk
 * counts and their state strings are set independently, and unset fields stay at zero or null.
 * toString prints every field in declaration order.
 */
package com.videogo.http.bean;

public class CameraDeviceStatus {

    private int privacyStatus;

    private int pirStatus;

    private int alarmSoundMode;

    /**
     * The field, getter and setter all share this spelling, so changing it means renaming all
     * three together.
     */
    private int battryStatus;

    private int lockSignal;

    /**
     * Nothing checks this count against diskState, and the same holds for nvrDiskNum and
     * nvrDiskState; a caller that needs them consistent must set both.
     */
    private int diskNum;

    private String diskState;

    /**
     * cloudType and cloudStatus are independent ints, and no combination of them is rejected here.
     */
    private int cloudType;

    private int cloudStatus;

    private int nvrDiskNum;

    private String nvrDiskState;

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public int getPirStatus() {
        return pirStatus;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public int getBattryStatus() {
        return battryStatus;
    }

    public int getLockSignal() {
        return lockSignal;
    }

    public int getDiskNum() {
        return diskNum;
    }

    public String getDiskState() {
        return diskState;
    }

    public int getCloudType() {
        return cloudType;
    }

    public int getCloudStatus() {
        return cloudStatus;
    }

    public int getNvrDiskNum() {
        return nvrDiskNum;
    }

    public String getNvrDiskState() {
        return nvrDiskState;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public void setPirStatus(int pirStatus) {
        this.pirStatus = pirStatus;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public void setBattryStatus(int battryStatus) {
        this.battryStatus = battryStatus;
    }

    public void setLockSignal(int lockSignal) {
        this.lockSignal = lockSignal;
    }

    public void setDiskNum(int diskNum) {
        this.diskNum = diskNum;
    }

    public void setDiskState(String diskState) {
        this.diskState = diskState;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    public void setCloudStatus(int cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public void setNvrDiskNum(int nvrDiskNum) {
        this.nvrDiskNum = nvrDiskNum;
    }

    public void setNvrDiskState(String nvrDiskState) {
        this.nvrDiskState = nvrDiskState;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so a null diskState prints
        // as 'null'.
        return "CameraDeviceStatus{" + "privacyStatus=" + privacyStatus + ", pirStatus=" +
                pirStatus + ", alarmSoundMode=" + alarmSoundMode + ", battryStatus=" +
                battryStatus + ", lockSignal=" + lockSignal + ", diskNum=" + diskNum +
                ", diskState='" + diskState + '\'' + ", cloudType=" + cloudType + ", cloudStatus=" +
                cloudStatus + ", nvrDiskNum=" + nvrDiskNum + ", nvrDiskState='" + nvrDiskState +
                '\'' + '}';
    }
}
