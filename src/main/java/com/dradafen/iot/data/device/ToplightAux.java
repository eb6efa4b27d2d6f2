/*
 * State of a ceiling light with an auxiliary light: light switch, lighting way, brightness and
 * colour temperature for the bottom strip, auxiliary brightness and mode. copy moves all of them
 * plus status. isOnOff is true only when status is 1.
 */
package com.dradafen.iot.data.device;

public class ToplightAux extends BaseDeviceState {
    /**
     * Command key for setting brightness_aux.
     */
    public static final String SET_BRIGHTNESS_AUX = "set_brightness_aux";

    private int status1=1; //灯开关状态
    private int status2=0; //灯光方式
    private int brightness=50;   //底部灯带亮度
    private int  cct=50;   //底部灯带色温
    /**
     * Auxiliary brightness starts at 3, not 50.
     */
    private int brightness_aux=3; //设备夜灯亮度
    private int mode; //模式

    @Override
    public void initType(){

    }

    /**
     * Copies status and all six own fields with no null check.
     */
    public void copy(ToplightAux toplightAux){
        this.status = toplightAux.status;
        this.status1 = toplightAux.status1;
        this.status2 = toplightAux.status2;
        this.brightness = toplightAux.brightness;
        this.cct = toplightAux.cct;
        this.brightness_aux = toplightAux.brightness_aux;
        this.mode = toplightAux.mode;
    }
    public int getBrightness() {
        return brightness;
    }

    public int getBrightness_aux() {
        return brightness_aux;
    }

    public int getCct() {
        return cct;
    }

    public int getMode() {
        return mode;
    }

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

    public void setBrightness_aux(int brightness_aux) {
        this.brightness_aux = brightness_aux;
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
