/*
 * Holds one time limit rule: a slot index, start and end time strings, a repeat value and an
 * enabled flag. TimeLimitAdapter shows it, and the host can change enable in place.
 */
package com.dradafen.iot.view.device.router.bean;

import java.io.Serializable;

public class TimeLimitBean implements Serializable {
    public static final String KEY = "TimeLimitBean";

    private int index;
    private String startTime;
    private String endTime;
    /**
     * Passed to the state formatter as a byte, so any value above 255 loses its high bits.
     */
    private int repeat;
    /**
     * The adapter shows the open icon for 1 and the closed icon for every other value.
     */
    private int enable;

    public int getEnable() {
        return enable;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public int getRepeat() {
        return repeat;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // repeat is wrapped in quotes as if it were text, as in repeat='3', while index and enable
        // are left unquoted.
        final StringBuilder sb = new StringBuilder("TimeLimitBean{");
        sb.append("index=").append(index);
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append(", repeat='").append(repeat).append('\'');
        sb.append(", enable=").append(enable);
        sb.append('}');
        return sb.toString();
    }
}
