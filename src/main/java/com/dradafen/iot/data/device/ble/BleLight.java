/*
 * Holds the state of a Bluetooth light: a colour string, lightness, colour temperature, scene,
 * mode and a separate colour-mode lightness, with the inherited status deciding on/off. Each
 * instance starts from fixed defaults and is then changed field by field through the setters or
 * all at once through copy.
 */
package com.dradafen.iot.data.device.ble;

import com.dradafen.iot.data.device.BaseDeviceState;

import java.io.Serializable;

/**
 * 蓝牙灯
 */
public class BleLight extends BaseDeviceState implements Serializable {
    /**
     * The mode field starts at 0, which equals MODE_0, until a setter or copy changes it.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_CW = 1;
    public static final int MODE_RGB = 2;
    public static final int MODE_SCENE = 3;

    /**
     * Defaults are kept as given; lightness and hsl_lightness start at 0xffff (65535) and temp at
     * 20000, while scene and mode start at 0.
     */
    private String hsl = "0000ffff7fff";
    private int lightness = 0xffff;
    private int temp = 20000;
    private int scene;
    private int mode;
    private int hsl_lightness = 0xffff;

    /**
     * A null light is ignored and leaves this state unchanged; otherwise status and all six light
     * fields are overwritten, while deviceId and any other inherited field are kept.
     */
    public void copy(BleLight light) {
        if (light == null) return;
        status = light.status;
        lightness = light.lightness;
        temp = light.temp;
        mode = light.mode;
        scene = light.scene;
        hsl = light.hsl;
        hsl_lightness = light.hsl_lightness;
    }

    public String getHsl() {
        return hsl;
    }

    public int getHsl_lightness() {
        return hsl_lightness;
    }

    public int getLightness() {
        return lightness;
    }

    public int getMode() {
        return mode;
    }

    public int getScene() {
        return scene;
    }

    public int getTemp() {
        return temp;
    }

    @Override
    public void initType() {

    }

    @Override
    public boolean isOnOff() {
        // Only a status of exactly 1 counts as on; 0, 2 or any other value gives false.
        return getStatus() == 1;
    }

    public void setHsl(String hsl) {
        this.hsl = hsl;
    }

    public void setHsl_lightness(int hsl_lightness) {
        this.hsl_lightness = hsl_lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        // Unlike the fields listed here, status and deviceId are left out of the output.
        final StringBuilder sb = new StringBuilder("BleLight{");
        sb.append("hsl='").append(hsl).append('\'');
        sb.append(", lightness=").append(lightness);
        sb.append(", temp=").append(temp);
        sb.append(", scene=").append(scene);
        sb.append(", mode=").append(mode);
        sb.append(", hsl_lightness=").append(hsl_lightness);
        sb.append('}');
        return sb.toString();
    }


}
