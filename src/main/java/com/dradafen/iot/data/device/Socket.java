/*
 * Smart socket state: voltage, current, energy and power as whole numbers, plus the inherited
 * status, with on meaning status equals 1.
 */
package com.dradafen.iot.data.device;

@SuppressWarnings("unused")
public class Socket extends BaseDeviceState {

    /**
     * These fields are package-private and carry no unit or scale, so readers must know the
     * device's encoding.
     */
    int voltage;
    int current;
    int energy;
    int power;

    @Override
    public void initType(){
    }

    public int getCurrent() {
        return current;
    }

    public int getEnergy() {
        return energy;
    }

    public int getPower() {
        return power;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public boolean isOnOff() {
        return this.getStatus() == 1;
    }

}
