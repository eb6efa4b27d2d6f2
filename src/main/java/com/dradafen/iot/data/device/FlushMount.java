/*
 * Holds the state of a flush-mount light: light switch, lighting way, brightness, colour
 * temperature, night-light brightness and mode, each with a starting value. copy transfers all of
 * them plus the inherited status. isOnOff is true only when status is 1.
 */
package com.dradafen.iot.data.device;

public class FlushMount extends BaseDeviceState {
    /**
     * Command key for setting brightness_night.
     */
    public static final String SET_BRIGHTNESS_NIGHT = "set_brightness_night";
    private int status1=1; //灯开关状态
    private int status2=0; //灯光方式
    private int brightness=50;   //亮度
    /**
     * cct starts at 199, not 50 as in sibling classes, and setCct does not clamp it, so whatever
     * range the device uses must be kept by the caller.
     */
    private int  cct=199;   //色温
    private int brightness_night=50; //夜灯亮度
    private int mode; //设备模式
    @Override
    public void initType(){

    }

    /**
     * Copies all six own fields and the inherited status. There is no null check here, unlike
     * LightStrip.copy.
     */
    public void copy(FlushMount flushMount){
        this.status = flushMount.status;
        this.status1 = flushMount.status1;
        this.status2 = flushMount.status2;
        this.brightness = flushMount.brightness;
        this.cct = flushMount.cct;
        this.brightness_night = flushMount.brightness_night;
        this.mode = flushMount.mode;
    }


    public int getBrightness() {
        return brightness;
    }

    public int getBrightness_night() {
        return brightness_night;
    }

    public int getCct() {
        return cct;
    }

    public int getMode() {
        return mode;
    }

    /**
     * This override and setStatus read and write the inherited status field directly.
     */
    @Override
    public int getStatus() {
        return status;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    @Override
    public boolean isOnOff() {
        return this.status==1;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setBrightness_night(int brightness_night) {
        this.brightness_night = brightness_night;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

}
