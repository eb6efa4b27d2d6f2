package com.videogo.openapi.bean;

import java.util.Calendar;

/**
 * Stand-in for the camera open SDK's device recording bean (com.videogo.openapi.bean.EZDeviceRecordFile).
 */
public class EZDeviceRecordFile {
    private Calendar startTime;
    private Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }
}
