/*
 * Holds the state of a colour light strip as float hue, saturation and brightness, plus a scene
 * mode and an effect speed, with keys for the commands that set each one.
 */
package com.dradafen.iot.data.device;

import com.google.gson.annotations.SerializedName;
import com.lorretra.applib.utils.LogUtils;

@SuppressWarnings("unused")
public class LightStrip extends BaseDeviceState {

    //控制支持的字段
    public static final String CTRL_HUE_CTRL = "set_hue";
    public static final String CTRL_SAT_CTRL = "set_saturation";
    @SuppressWarnings("unused")
    public static final String CTRL_BRIGHTNESS_CTRL = "set_brightness";
    public static final String CTRL_SCENE_MODE = "set_mode";
    public static final String CTRL_SPEED = "set_speed";

    private float hue = 0;
    private float saturation = 0;
    /**
     * Gson reads and writes this float under the JSON name "brightness". It starts at 1.0f, has no
     * getter or setter here and is not moved by copy.
     */
    @SerializedName("brightness")
    private float brightnessFloat = 1.0f;

    private int mode;
    /**
     * Speed starts at 6, not 0.
     */
    private int speed = 6;

    @Override
    public void initType(){
    }

    /**
     * A null source is logged and ignored, so the current state stays. Otherwise status, hue,
     * saturation, mode and speed are copied; brightnessFloat keeps its old value.
     */
    public void copy(LightStrip swanLamp) {
        if (swanLamp == null) {
            LogUtils.error("BaseDeviceState", "copy 时 swan lamp 为null");
            return;
        }
        this.status = swanLamp.status;
        this.hue = swanLamp.hue;
        this.saturation = swanLamp.saturation;
        this.mode = swanLamp.mode;
        this.speed = swanLamp.speed;
    }

    public float getHue() {
        return hue;
    }

    public int getMode() {
        return mode;
    }

    public float getSaturation() {
        return saturation;
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public boolean isOnOff() {
        return getStatus()==1;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Leaves out status and brightness.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LightStrip{");
        sb.append("hue=").append(this.hue);
        sb.append(", saturation=").append(this.saturation);
        sb.append(", mode=").append(this.mode);
        sb.append(", speed=").append(this.speed);
        sb.append('}');
        return sb.toString();
    }
}
