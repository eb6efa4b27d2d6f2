/*
 * Holds a camera's serial, name, version, category and flag fields; status starts at 1, and the
 * public constructor adds one channel numbered 1 named after the device.
 */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera open SDK's device bean (com.videogo.openapi.bean.EZDeviceInfo): a camera
 * of the account with its channels, passed between screens as a Parcelable extra. status 1 is
 * online; isEncrypt and defence are 1 when on.
 */
public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;
    private String deviceName;
    private String deviceVersion;
    private String category;
    private int status = 1;
    private int isEncrypt;
    private int defence;
    private int alarmSoundMode;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceVersion, String category) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.category = category;
        cameraInfoList.add(new EZCameraInfo(deviceSerial, 1, deviceName));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, ending with the channel
     * list; reordering either side makes the copy read the wrong values.
     */
    protected EZDeviceInfo(Parcel in) {
        deviceSerial = in.readString();
        deviceName = in.readString();
        deviceVersion = in.readString();
        category = in.readString();
        status = in.readInt();
        isEncrypt = in.readInt();
        defence = in.readInt();
        alarmSoundMode = in.readInt();
        cameraInfoList = in.createTypedArrayList(EZCameraInfo.CREATOR);
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    @Override
    public String toString() {
        return "EZDeviceInfo{deviceSerial='" + deviceSerial + "', deviceName='" + deviceName + "', status=" + status + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeString(deviceVersion);
        dest.writeString(category);
        dest.writeInt(status);
        dest.writeInt(isEncrypt);
        dest.writeInt(defence);
        dest.writeInt(alarmSoundMode);
        dest.writeTypedList(cameraInfoList);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            return new EZDeviceInfo(in);
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
