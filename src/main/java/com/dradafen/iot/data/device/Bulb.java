/*
 * Holds the state of a lamp: brightness, mode, colour temperature, a work mode, and a 14-character
 * colour string whose first two hex digits give the colour brightness and next six an RGB code.
 * setGroupMode fills brightness and cct from presets for four mode numbers. copy transfers every
 * Bulb field and status, but not deviceId or type.
 */
package com.dradafen.iot.data.device;

import android.graphics.Color;

import com.lorretra.applib.utils.LogUtils;

/**
 * 灯具设备
 */
public class Bulb extends BaseDeviceState {
    public static final String SET_SRGBRGB = "set_srgbrgb";
    private int brightness;
    private int mode;
    private int cct;
    /**
     * The leading "64" reads as 100 through getCurrentColorBrightness, and "FFFFFF" is the colour
     * code that getOriginColor uses.
     */
    private String srgbrgb = "64FFFFFFFFFFFF";
    private int work_mode =1;

    public void copy(Bulb bulb){
        this.status=bulb.status;
        this.mode=bulb.mode;
        this.brightness=bulb.brightness;
        this.cct=bulb.cct;
        this.work_mode=bulb.work_mode;
        this.srgbrgb=bulb.srgbrgb;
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

    /**
     * 当前原色
     */
    public String getSrgbrgb() {
        // A null or wrong-length value is reset to the field's default and written back.
        if (srgbrgb == null || srgbrgb.length() != 14) {
            LogUtils.info(TAG, "srgbrgb=" + srgbrgb + "恢复成默认颜色 " + "64FF4763FF4763");
            this.srgbrgb = "64FFFFFFFFFFFF";
        }
        return srgbrgb;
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

    /**
     * Computes (originCct − 800) × 100 / 19200, truncated toward zero: 4000 gives 16.67, stored as
     * 16, and 3000 gives 11.46, stored as 11.
     */
    private int getModeCct(int originCct) {
        int max = 19200;
        return (int) ((originCct - 200 * 4) * 100.0 / max);
    }

    /**
     * 设置灯的模式
     *
     * @param mode
     */
    public void setGroupMode(int mode) {
        this.mode = mode;
        // Modes other than 3, 4, 5 and 6 store only the mode and leave brightness and cct
        // unchanged.
        switch (mode) {
            case 3:
                this.brightness = 100;
                this.cct = getModeCct(4000);
                break;
            case 5:
                this.brightness = 60;
                this.cct = getModeCct(3000);
                break;
            case 6:
                this.brightness =10;
                this.cct = getModeCct(4000);
                break;
            case 4:
                this.brightness =30;
                this.cct = getModeCct(4000);
                break;
        }
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * @see #srgbrgb
     */
    public void setSrgbrgb(String srgbrgb) {
        this.srgbrgb = srgbrgb;
    }

    public int getWork_mode() {
        // A stored 0, such as one parsed from a "0" attribute, reads as 1.
        return work_mode == 0 ? 1 : work_mode;
    }


    public void setWork_mode(int work_mode) {
        this.work_mode = work_mode;
    }


    public int getOriginColor() {
        // For example, "64FF9111FF9111" becomes "#FFFF9111", an opaque colour; non-hex text makes
        // Color.parseColor throw IllegalArgumentException.
        String color = "#FF" + getSrgbrgb().substring(2, 8);
        return Color.parseColor(color);
    }

    //颜色亮度
    public int getCurrentColorBrightness() {
        // Returns 100 for the default "64FFFFFFFFFFFF".
        return Integer.parseInt(getSrgbrgb().substring(0, 2), 16);
    }

    @Override
    public void initType() {
    }
}
