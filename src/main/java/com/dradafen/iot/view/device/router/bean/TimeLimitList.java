/*
 * Holds a list of time limit rules that has only a getter, so the list is null unless something
 * sets the field.
 */
package com.dradafen.iot.view.device.router.bean;

import java.util.List;

public class TimeLimitList {
    private List<TimeLimitBean> timeLimits;

    public List<TimeLimitBean> getTimeLimits() {
        return timeLimits;
    }
}
