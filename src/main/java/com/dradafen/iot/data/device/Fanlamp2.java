/*
 * Holds the reported state of a combined fan and light device on top of BaseDeviceState: light
 * switch and lighting way, mode, fan speed and reversal, brightness, colour temperature and a
 * fault code. The string constants are the keys a control command uses to set a single value. copy
 * pulls every value, including the inherited status, from another instance. Fanlamp2ErrorCode
 * turns a reported fault code into localized message and remedy text. isOnOff reads the inherited
 * status, not status1.
 */
package com.dradafen.iot.data.device;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

public class Fanlamp2 extends BaseDeviceState {

    /**
     * Command keys, each naming one value that a control message sets; they are plain strings
     * compared elsewhere, so renaming one changes what gets sent.
     */
    public static final String SET_CCT = "set_cct";
    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String SET_MODE = "set_mode";
    public static final String SET_SPEED = "set_speed";//风扇速度
    public static final String SET_REVERSAL = "set_reversal";//风扇反转

    private int status1; //灯开关状态
    private int status2; //灯光方式
    private int mode; //模式
    private int speed; //风扇速度
    private int reversal; //风扇反转
    /**
     * brightness and cct start at 50 rather than 0, so a fresh instance that no report has filled
     * yet shows 50 for both.
     */
    private int brightness=50;   //亮度
    private int cct=50;      //冷暖
    private int dev_error; //故障码

    /**
     * Each constant ties a fault code from 0x00 to 0x07 to a message and a remedy, both read from
     * string resources when the enum class is first loaded. App.getInstance() must therefore be
     * ready before any code touches this enum. ERROR_0 has an empty remedy.
     */
    public enum Fanlamp2ErrorCode {
        ERROR_0(App.getInstance().getString(R.string.fanlmp_error_0),"",0x00),
        ERROR_1(App.getInstance().getString(R.string.fanlmp_error_1),App.getInstance().getString(R.string.fanlmp_error_resolve_1),0x01),
        ERROR_2(App.getInstance().getString(R.string.fanlmp_error_2),App.getInstance().getString(R.string.fanlmp_error_resolve_2),0x02),
        ERROR_3(App.getInstance().getString(R.string.fanlmp_error_3),App.getInstance().getString(R.string.fanlmp_error_resolve_3),0x03),
        ERROR_4(App.getInstance().getString(R.string.fanlmp_error_4),App.getInstance().getString(R.string.fanlmp_error_resolve_4),0x04),
        ERROR_5(App.getInstance().getString(R.string.fanlmp_error_5),App.getInstance().getString(R.string.fanlmp_error_resolve_5),0x05),
        ERROR_6(App.getInstance().getString(R.string.fanlmp_error_6),App.getInstance().getString(R.string.fanlmp_error_resolve_6),0x06),
        ERROR_7(App.getInstance().getString(R.string.fanlmp_error_7),App.getInstance().getString(R.string.fanlmp_error_resolve_7),0x07);


        private String message;
        private String resolveProblem;
        private int code;

        Fanlamp2ErrorCode(String message, String resolveProblem, int code) {
            this.message = message;
            this.resolveProblem = resolveProblem;
            this.code = code;
        }

        /**
         * Does a linear search over values() and returns the first constant whose code matches.
         * Any code outside 0 to 7, for example 9 or -1, falls back to ERROR_0, so an unknown fault
         * reads the same as code 0.
         */
        public static Fanlamp2ErrorCode getError(int errorCode) {
            for (Fanlamp2ErrorCode errorCode2 : Fanlamp2ErrorCode.values()) {
                if (errorCode2.getCode() == errorCode) {
                    return errorCode2;
                }
            }
            return ERROR_0;
        }


        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getResolveProblem() {
            return resolveProblem;
        }

        /**
         * Enum constants are single shared instances, so these setters change the value seen by
         * every user of that constant for the rest of the process.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResolveProblem(String resolveProblem) {
            this.resolveProblem = resolveProblem;
        }
    }


    /**
     * Copies all eight own fields plus the inherited status; deviceId and type are left as they
     * are, so the target keeps its own identity.
     */
    public void copy(Fanlamp2 fanlamp){
        this.status = fanlamp.status;
        this.status1 = fanlamp.status1;
        this.status2 = fanlamp.status2;
        this.mode = fanlamp.mode;
        this.speed = fanlamp.speed;
        this.reversal = fanlamp.reversal;
        this.dev_error = fanlamp.dev_error;
        this.brightness = fanlamp.brightness;
        this.cct = fanlamp.cct;
    }

    @Override
    public void initType(){

    }

    public int getBrightness() {
        return brightness;
    }

    public int getCct() {
        return cct;
    }

    public int getDev_error() {
        return dev_error;
    }

    public int getMode() {
        return mode;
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

    /**
     * Returns true only when the inherited status is exactly 1; status1 plays no part here.
     */
    @Override
    public boolean isOnOff() {
        return getStatus()==1;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public void setDev_error(int dev_error) {
        this.dev_error = dev_error;
    }

    public void setMode(int mode) {
        this.mode = mode;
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

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Fanlamp2{");
        sb.append("status1=").append(this.status1);
        sb.append(", status2=").append(this.status2);
        sb.append(", mode=").append(this.mode);
        sb.append(", speed=").append(this.speed);
        sb.append(", reversal=").append(this.reversal);
        sb.append(", brightness=").append(this.brightness);
        sb.append(", cct=").append(this.cct);
        sb.append(", dev_error=").append(this.dev_error);
        // deviceId is printed under the label modelId.
        sb.append(", modelId=").append(this.deviceId);
        sb.append(", type=").append(this.type);
        sb.append(", status=").append(this.status);
        sb.append('}');
        return sb.toString();
    }
}
