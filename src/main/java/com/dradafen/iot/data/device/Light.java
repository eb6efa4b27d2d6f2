/*
 * Minimal light state: a brightness value plus the inherited status, counted as on only when
 * status is 1.
 */
package com.dradafen.iot.data.device;

@SuppressWarnings("unused")
public class Light extends BaseDeviceState {

    private int brightness;


    @Override
    public void initType(){
    }

    public int getBrightness() {
        return brightness;
    }

    @Override
    public boolean isOnOff() {
        return this.getStatus() == 1;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

}
