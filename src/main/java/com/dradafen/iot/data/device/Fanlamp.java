/*
 * Holds the state of a fan lamp: three extra status values, speed, three timing periods, a
 * reversal flag and an error code, filled by Gson from attributes of the same names. The SET_
 * constants name command keys for these values. Fanlamp.TAG hides BaseDeviceState.TAG only for
 * code that refers to it through this class; the cache keys built inside BaseDeviceState still use
 * the base value. copy and toString both cover every field declared here, along with status, and
 * toString also prints deviceId.
 */
package com.dradafen.iot.data.device;

/**
 * 风扇灯具
 */
public class Fanlamp extends BaseDeviceState {
    public static final String SET_DEV_ERROR = "set_dev_error";
    public static final String SET_SPEED = "set_speed";
    public static final String SET_REVERSAL = "set_reversal";
    public static final String SET_TIMING_PERIOD2 = "set_timing_period2";
    public static final String SET_TIMING_PERIOD1 = "set_timing_period1";

    public static final String SET_TIMING_PERIOD = "set_timing_period";
    public static final String TAG = "Fanlamp";

    private int status1;
    private int status2;
    private int status3;


    private int speed;
    private int timing_period;
    private int timing_period1;
    private int timing_period2;

    private int reversal;

    public int getDev_error() {
        return dev_error;
    }

    public int getReversal() {
        return reversal;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    public int getStatus3() {
        return status3;
    }

    public int getTiming_period() {
        return timing_period;
    }
    public int getTiming_period1() {
        return timing_period1;
    }

    public int getTiming_period2() {
        return timing_period2;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    public void setReversal(int reversal) {
        this.reversal = reversal;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public void setTiming_period(int timing_period) {

        this.timing_period = timing_period;
    }

    public void setTiming_period1(int timing_period1) {

        this.timing_period1 = timing_period1;
    }

    public void setTiming_period2(int timing_period2) {

        this.timing_period2 = timing_period2;
    }

    private int dev_error;

    @Override
    public String toString() {
        // Prints deviceId under the label modelId; type is left out.
        return "Fanlamp{" +
                "status1=" + status1 +
                ", status2=" + status2 +
                ", status3=" + status3 +
                ", speed=" + speed +
                ", timing_period=" + timing_period +
                ", timing_period1=" + timing_period1 +
                ", timing_period2=" + timing_period2 +
                ", reversal=" + reversal +
                ", dev_error=" + dev_error +
                ", modelId=" + deviceId +
                ", status=" + status +
                '}';
    }

    /**
     * Copies every Fanlamp field and status, but leaves deviceId and type unchanged. Unlike
     * DLTLight.copy, a null argument here throws NullPointerException.
     */
    public void copy(Fanlamp fanlamp) {
        this.status = fanlamp.status;
        this.status1 = fanlamp.status1;
        this.status2 = fanlamp.status2;
        this.status3 = fanlamp.status3;
        this.speed = fanlamp.speed;
        this.timing_period = fanlamp.timing_period;
        this.timing_period1 = fanlamp.timing_period1;
        this.timing_period2 = fanlamp.timing_period2;
        this.reversal = fanlamp.reversal;
        this.dev_error = fanlamp.dev_error;
    }

    @Override
    public void initType() {
    }
}
