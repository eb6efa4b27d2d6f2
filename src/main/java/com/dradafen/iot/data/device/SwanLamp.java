/*
 * Holds the state of a lamp with a base switch (status1), a side LED night light (status2), a
 * central cool/warm light with brightness and colour temperature, a mode, and a timer period with
 * its remaining time. copy moves every field after a null check. isOnOff uses the inherited
 * status.
 */
package com.dradafen.iot.data.device;

import com.lorretra.applib.utils.LogUtils;

@SuppressWarnings("unused")
public class SwanLamp extends BaseDeviceState {

    /**
     * A single-bit mask, bit 15 (0x8000 = 32768), exposed for other code.
     */
    public static final int REMAIN_FLAG = 0x8000;

    private int status1; // 水晶灯底座开关
    private int status2; //水晶灯/彩灯旁边的led夜灯状态值
    /**
     * Starting values are 50 for brightness and 123 for cct, so an unfilled instance does not show
     * zero.
     */
    private int brightness = 50; // 中间的冷暖灯的亮度
    private int cct = 123; //中间的冷暖灯的色温
    private int mode; //灯模式
    private int timing_period;//定时时间
    private int timing_period_remain; //定时剩余时间

    @Override
    public void initType(){

    }

    /**
     * A null source is logged and the current state is kept. Otherwise status and all seven own
     * fields are copied.
     */
    public void copy(SwanLamp swanLamp) {
        if (swanLamp == null) {
            LogUtils.error("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        this.status = swanLamp.status;
        this.status1 = swanLamp.status1;
        this.status2 = swanLamp.status2;
        this.brightness = swanLamp.brightness;
        this.cct = swanLamp.cct;
        this.mode = swanLamp.mode;
        this.timing_period = swanLamp.timing_period;
        this.timing_period_remain = swanLamp.timing_period_remain;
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
    public int getStatus() {
        return status;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public int getTiming_period_remain() {
        return timing_period_remain;
    }

    /**
     * True only when status is exactly 1; status1 and status2 are not consulted.
     */
    @Override
    public boolean isOnOff() {
        return this.status == 1;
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
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.timing_period_remain = timing_period_remain;
    }

    /**
     * Prints status and every own field, but not deviceId or type.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SwanLamp{");
        sb.append("status=").append(this.status);
        sb.append(", status1=").append(this.status1);
        sb.append(", status2=").append(this.status2);
        sb.append(", brightness=").append(this.brightness);
        sb.append(", cct=").append(this.cct);
        sb.append(", mode=").append(this.mode);
        sb.append(", timing_period=").append(this.timing_period);
        sb.append(", timing_period_remain=").append(this.timing_period_remain);
        sb.append('}');
        return sb.toString();
    }
}
