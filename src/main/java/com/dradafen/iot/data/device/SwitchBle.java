/*
 * State of a BLE switch with three channel states and a low-battery value. Each channel has a raw
 * getter and a boolean helper. The device as a whole never reports on through isOnOff.
 */
package com.dradafen.iot.data.device;

public class SwitchBle extends BaseDeviceState {

    //ble开关特有字段:
    private int status1;
    private int status2;
    private int status3;
    private int lowBattery;

    /**
     * A null source is ignored. Only the four own fields are copied; the inherited status is not,
     * unlike the other classes' copy methods.
     */
    public void copy(SwitchBle switchBle){
        if (switchBle==null){
            return;
        }
        this.status1=switchBle.status1;
        this.lowBattery=switchBle.lowBattery;
        this.status2=switchBle.status2;
        this.status3=switchBle.status3;
    }

    public int getLowBattery() {
        return lowBattery;
    }

    public int getStatus1() {
        return status1;
    }

    /**
     * True only for exactly 1, so a value of 2 counts as off; the status2 and status3 helpers
     * follow the same rule.
     */
    public boolean getStatus1OnOff(){
        return this.status1==1;
    }

    public int getStatus2() {
        return status2;
    }

    public boolean getStatus2OnOff(){
        return this.status2==1;
    }

    public int getStatus3() {
        return status3;
    }

    public boolean getStatus3OnOff(){
        return this.status3 ==1;
    }

    /**
     * Always false; callers must use the per-channel helpers instead.
     */
    @Override
    public boolean isOnOff() {
        return false;
    }

    @Override
    public void initType() {

    }

    public void setLowBattery(int lowBattery) {
        this.lowBattery = lowBattery;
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
}
