/*
 * Final, serializable pair of a lightness and a temperature value; the no-arg constructor leaves
 * both at 0.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public final class SceneState implements Serializable {
    private int lightness;
    private int temp;

    public SceneState(){}

    public SceneState(int lightness, int temp) {
        this.lightness = lightness;
        this.temp = temp;
    }
    public int getLightness() {
        return this.lightness;
    }

    public int getTemp() {
        return this.temp;
    }

    public void setLightness(int i) {
        this.lightness = i;
    }

    public void setTemp(int i) {
        this.temp = i;
    }


    /**
     * For example, new SceneState(80, 40) prints as SceneState{lightness=80, temp=40}.
     */
    @Override
    public String toString() {
        return
                "SceneState{" +
                        "lightness=" + lightness +
                        ", temp=" + temp +
                        '}';
    }

}
