/*
 * Holds a unit's capability values, with temper_r packing the maximum and minimum set temperature
 * into one int that getMaxTemper and getMinTemper split apart.
 */
package com.dradafen.iot.view.device.vrv;

import java.io.Serializable;

public class VrvAcAttributeBean implements Serializable {

    private int brand;
    private int mode_r;
    private int temper_r;// 高8位为最高温度,低8位为最低温度
    private int wind_speed_r;

    public int getBrand() {
        return brand;
    }

    public int getMaxTemper() {
        // For 0x1E10, shifting right by 8 and masking gives 0x1E = 30; getMinTemper masks the low
        // byte, 0x10 = 16.
        return (temper_r >> 8) & 0xFF;
    }

    public int getMinTemper() {
        return temper_r & 0xFF;
    }

    public int getMode_r() {
        return mode_r;
    }

    public int getTemper_r() {
        return temper_r;
    }

    public int getWind_speed_r() {
        return wind_speed_r;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setMode_r(int mode_r) {
        this.mode_r = mode_r;
    }

    public void setTemper_r(int temper_r) {
        this.temper_r = temper_r;
    }

    public void setWind_speed_r(int wind_speed_r) {
        this.wind_speed_r = wind_speed_r;
    }
}
