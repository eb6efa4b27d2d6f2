/*
 * Holds one time condition as a repeat value with its display name and a time string, only storing
 * and returning them without parsing or checks, so any format rules for time or repeatValue come
 * from the callers.
 */
package com.dradafen.iot.data.bean;

/**
 * 条件时间实体类
 *
 */

public class ConditionTimer {

    int repeatValue;
    String repeatName;
    String time;

    public ConditionTimer(int repeatValue, String repeatName, String time) {
        this.repeatValue = repeatValue;
        this.repeatName = repeatName;
        this.time = time;
    }

    public String getRepeatName() {
        return repeatName;
    }

    public int getRepeatValue() {
        return repeatValue;
    }

    public String getTime() {
        return time;
    }

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public void setRepeatValue(int repeatValue) {
        this.repeatValue = repeatValue;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
