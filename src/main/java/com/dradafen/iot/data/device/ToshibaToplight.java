/*
 * Holds the state of a ceiling light: switch, lighting way, brightness, colour temperature,
 * night-light brightness and mode. getCachedState restores it from JSON kept under a per-model
 * key. getCctString turns cct into one of five Japanese colour labels. copy moves all fields plus
 * status.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;

public class ToshibaToplight extends BaseDeviceState {
    /**
     * Command key for setting brightness_night.
     */
    public static final String SET_BRIGHTNESS_NIGHT = "set_brightness_night";
    private int status1=1; //灯开关状态
    private int status2=0; //灯光方式
    private int brightness=50;  //亮度
    private int cct=50;  //色温
    /**
     * Night brightness starts at 3.
     */
    private int brightness_night=3; //夜灯亮度
    private int mode; //设备模式
    @Override
    public void initType(){

    }

    /**
     * Copies status and all six own fields with no null check.
     */
    public void copy(ToshibaToplight toshibaToplight){
        this.status = toshibaToplight.status;
        this.status1 = toshibaToplight.status1;
        this.status2 = toshibaToplight.status2;
        this.brightness = toshibaToplight.brightness;
        this.cct = toshibaToplight.cct;
        this.brightness_night = toshibaToplight.brightness_night;
        this.mode = toshibaToplight.mode;
    }

    /**
     * Same lookup as Lamp.getCachedState. modelId 7 reads the key "BaseDeviceState7", and a
     * missing key, an empty value or failed JSON parsing returns a new instance with its field
     * defaults.
     */
    public static ToshibaToplight getCachedState(int modelId) {
        String tag = "BaseDeviceState" + modelId;
        //判断是不是已经有缓存了
        if (SPUtil.contains2(App.getInstance(), tag)) {
            String stateString = (String) SPUtil.get(App.getInstance(), tag, "");
            if (!TextUtils.isEmpty(stateString)) {
                try {
                    return (ToshibaToplight) JsonUtils.parseJson(ToshibaToplight.class, (String) SPUtil.get(App.getInstance(), tag, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new ToshibaToplight();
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

    /**
     * Maps cct by closed ranges: 0–19, 20–39, 50–59, 60–89 and 90–100. Values 40–49, negatives and
     * anything above 100 fall through to an empty string; for example, 45 gives "", while the
     * default of 50 gives the third label.
     */
    public String getCctString(){
        if(this.cct >= 0 && this.cct <=19){
            return "电球色";
        }else if(this.cct >= 20 && this.cct <=39){
            return "温白色";
        }else if(this.cct >= 50 && this.cct <=59){
            return "白色";
        }else if(this.cct >= 60 && this.cct <=89){
            return "昼白色";
        }else if(this.cct >= 90 && this.cct <=100){
            return "昼光色";
        }
        return "";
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

    /**
     * True only when the inherited status is exactly 1.
     */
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
