/*
 * Holds a lamp's mode together with brightness and cct, both of which stay at 50 when the
 * attributes lack them. copy transfers status, brightness, cct and mode, but leaves deviceId and
 * type unchanged.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtils;

/**
 * 的零头灯具
 */
public class DLTLight extends BaseDeviceState {
    protected int brightness=50;
    protected int cct=50;
    protected int mode;


    public DLTLight() {
    }

    public void copy(DLTLight light){
        // A null source is logged and ignored, leaving this state unchanged, so callers may pass
        // the result of a failed lookup.
        if(light==null){
            LogUtils.error(TAG, "copy 时 swan lamp 为null");
            return;
        }
        this.status=light.status;
        this.brightness=light.brightness;
        this.cct=light.cct;
        this.mode=light.mode;
    }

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
