/*
 * Mutable holder for three values: a channel number, a device serial and an int named enable. Each
 * has a plain getter and setter that store and return the value with no checks, so any int or a
 * null serial passes through unchanged.
 */
package com.videogo.http.bean;

public class CameraCommonStatus {

    private int channelNo;

    private String deviceSerial;

    private int enable;

    public int getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getEnable() {
        return enable;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        // Prints the serial first, in quotes, and then the two ints, so a null serial shows as
        // 'null'.
        return "CameraCommonStatus{" +
                "deviceSerial='" + deviceSerial + '\'' +
                ", channelNo=" + channelNo +
                ", enable=" + enable + '}';
    }
}
