/*
 * Holds the state of a two-channel lamp: brightness, colour temperature and mode, filled by Gson
 * from attributes with matching names. The lamp counts as on only when status equals STATE_ON.
 */
package com.dradafen.iot.data.device;

/**
 * CW双色灯具
 */
public class CWLight extends BaseDeviceState {
    private int brightness;
    private int mode;
    private int cct;

    public int getBrightness() {
        return brightness;
    }


    public int getCct() {
        return cct;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    @Override
    public void initType() {
    }
}
