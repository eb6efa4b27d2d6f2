/*
 * Ceiling light state with brightness, colour temperature and mode. The fields are protected so
 * subclasses can use them directly. copy takes status and these three fields.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtils;

public class TopLight extends BaseDeviceState {

    /**
     * Brightness starts at 100 and cct at 123, which differs from the 50 defaults in sibling
     * classes.
     */
    protected int brightness = 100; // 中间的冷暖灯的亮度
    protected int cct = 123; //中间的冷暖灯的色温
    protected int mode; //灯模式


    /**
     * A null source is logged and the current state is kept.
     */
    public void copy(TopLight swanLamp) {
        if (swanLamp == null) {
            LogUtils.error("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        this.status = swanLamp.status;
        this.brightness = swanLamp.brightness;
        this.cct = swanLamp.cct;
        this.mode = swanLamp.mode;
    }


    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isOnOff() {
        return getStatus()==1;
    }

    @Override
    public void initType() {

    }
}
