/*
 * Holds the last known state of a Wi‑Fi curtain motor as five int fields plus the inherited
 * status, next to the command-name strings and the int codes that go with it. Callers fill it
 * through the setters or copy it from another instance, and isOnOff turns the percentage into an
 * on/off answer.
 */
package com.dradafen.iot.data.device;

/**
 * 无线窗帘
 */
public class WifiCurtain extends BaseDeviceState {
    /**
     * These three strings hold the same text as the constants of the same names in
     * DeviceStateSetKey, so either set matches the same key.
     */
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";

    public static final int CONTROL_CLOSE = 0;
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_STOP = 2;
    public static final int STATE_CLOSEING = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_STOPED = 2;
    public static final int DEFAULT_RUNTIME = 120000;

    /**
     * Field names are spelled the same as the CTRL_STATUS, CTRL_PERCENT, DEV_ERROR, RUN_TIME and
     * STATUS1 keys in DeviceStateAttrKey.
     */
    private int ctrl_status;
    private int ctrl_percent;
    private int dev_error;
    private int run_time;
    private int status1;

    /**
     * Overwrites the inherited status and all five curtain fields from state, while deviceId and
     * any other inherited field keep their values; state must not be null, or the first read
     * throws NullPointerException.
     */
    public void copy(WifiCurtain state) {
        status = state.status;
        status1 = state.status1;
        ctrl_status = state.ctrl_status;
        ctrl_percent = state.ctrl_percent;
        dev_error = state.dev_error;
        run_time = state.run_time;
    }

    public int getCtrl_percent() {
        return ctrl_percent;
    }

    public int getCtrl_status() {
        return ctrl_status;
    }

    public int getDev_error() {
        return dev_error;
    }

    public int getRun_time() {
        return run_time;
    }

    public int getStatus1() {
        return status1;
    }

    @Override
    public void initType() {

    }

    @Override
    public boolean isOnOff() {
        // Any percent up to and including 90 counts as on: 90 gives true, 91 gives false, and 0 or
        // a negative value also gives true.
        return getCtrl_percent() <= 90;
    }

    public void setCtrl_percent(int ctrl_percent) {
        this.ctrl_percent = ctrl_percent;
    }

    public void setCtrl_status(int ctrl_status) {
        this.ctrl_status = ctrl_status;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    public void setRun_time(int run_time) {
        this.run_time = run_time;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WifiCurtain{");
        sb.append("status1=").append(status1);
        sb.append(", ctrl_status=").append(ctrl_status);
        sb.append(", ctrl_percent=").append(ctrl_percent);
        sb.append(", dev_error=").append(dev_error);
        sb.append(", run_time=").append(run_time);
        // The inherited deviceId is printed under the label modelId.
        sb.append(", modelId=").append(deviceId);
        sb.append(", status=").append(status);
        sb.append('}');
        return sb.toString();
    }
}
