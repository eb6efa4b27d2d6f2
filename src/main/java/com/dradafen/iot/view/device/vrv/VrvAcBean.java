/*
 * Models one VRV indoor unit: its address, switch status, mode, set and room temperature, fan
 * speed and error code. It maps mode and speed to icons and localized labels, falling back when a
 * value is unknown. getNextMode and getNextSpeed compute the next value in a wrap-around cycle
 * without changing the bean. init sets status 1, mode 1, speed 3 and 26 degrees.
 */
package com.dradafen.iot.view.device.vrv;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

import java.io.Serializable;

public class VrvAcBean implements Serializable {

    private long addr;      // 机组地址
    private int status;     // 机组的开关状态
    private int mode;       // 机组的模式，1-4
    private int temperature;    // 设定温度，有效范围16-30
    private int wind_speed;     // 风速，2为低，3为中，4为高
    private int r_temperature;
    private int error_code;     // 故障码
    private String name;
    private int sortNum;

    public long getAddr() {
        return addr;
    }

    public int getError_code() {
        return error_code;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Any mode outside 1-4, including 0 on an unset bean, falls back to the mode-1 icon, whereas
     * getModeString returns a separate fallback string.
     */
    public int getModeIcon() {
        switch (mode) {
            case 1:
                return R.mipmap.ic_infrared_telecontrol_pattern_cold;
            case 2:
                return R.mipmap.ic_infrared_telecontrol_pattern_hot;
            case 3:
                return R.mipmap.ic_infrared_telecontrol_pattern_blast;
            case 4:
                return R.mipmap.ic_infrared_telecontrol_pattern_xeransis;
        }
        return R.mipmap.ic_infrared_telecontrol_pattern_cold;
    }

    public String getModeString() {
        switch (mode) {
            case 1:
                return App.getInstance().getString(R.string.x0340);
            case 2:
                return App.getInstance().getString(R.string.x0341);
            case 3:
                return App.getInstance().getString(R.string.x0342);
            case 4:
                return App.getInstance().getString(R.string.x0473);
        }
        return App.getInstance().getString(R.string.x0475);
    }

    public String getName() {
        return name;
    }

    /**
     * Cycles 1→2→3→4→1, and any mode outside 1-4, such as 0 or 7, yields 1.
     */
    public int getNextMode() {
        int next = mode + 1;
        if (next > 4 || next < 1) {
            next = 1;
        }
        return next;
    }

    /**
     * Cycles 2→3→4→2. Speed 4 gives 5, which wraps to 2, and speed 0 on an unset bean gives 1,
     * which is below 2 and so also becomes 2.
     */
    public int getNextSpeed() {
        int next = wind_speed + 1;
        if (next > 4 || next < 2) {
            next = 2;
        }
        return next;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * Speed 2 and any unlisted value, such as 0, share the low-speed icon, whereas getSpeedString
     * returns a fallback string for unlisted values.
     */
    public int getSpeedIcon() {
        switch (wind_speed) {
            case 3:
                return R.mipmap.ic_infrared_telecontrol_speed_centre;//3--"WindMiddle"
            case 4:
                return R.mipmap.ic_infrared_telecontrol_speed_high;//        4--"WindHigh"
        }
        return R.mipmap.ic_infrared_telecontrol_speed_low;//2--WindLow;
    }

    public String getSpeedString() {
        switch (wind_speed) {
            case 2:
                return App.getInstance().getString(R.string.x0334);//2--WindLow;
            case 3:
                return App.getInstance().getString(R.string.x0335);//        3--WindMiddle
            case 4:
                return App.getInstance().getString(R.string.x0336);//        4--WindHigh
        }
        return App.getInstance().getString(R.string.x0475);
    }

    public int getStatus() {
        return status;
    }

    /**
     * A stored value outside 16-30, including 0 on an unset bean, reads as 25; for example, a
     * parsed "45" is returned as 25. The raw field stays unchanged.
     */
    public int getTemperature() {
        if (temperature < 16 || temperature > 30) {
            return 25;
        } else {
            return temperature;
        }

    }

    public int getWind_speed() {
        return wind_speed;
    }

    public int getr_temperature() {
        return r_temperature;
    }

    /**
     * Leaves addr, room temperature, error code, name and sortNum as they were.
     */
    public void init() {
        status = 1;
        mode = 1;
        wind_speed = 3;
        temperature = 26;
    }

    public void setAddr(long addr) {
        this.addr = addr;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setWind_speed(int wind_speed) {
        this.wind_speed = wind_speed;
    }

    public void setr_temperature(int r_temperature) {
        this.r_temperature = r_temperature;
    }
}
