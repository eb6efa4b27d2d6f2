/*
 * Holds a curtain's progress value; isOnOff reports on for every status of 5 or less, including
 * STATE_OFF.
 */
package com.dradafen.iot.data.device;

/**
 * 窗帘
 */
public class Curtain extends BaseDeviceState {
    private int progress;

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() <= 5;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void initType() {
    }
}
