package com.dradafen.iot.data.model;

import com.dradafen.smart.manager.model.CountDownModel;

/**
 * A device countdown stored with LitePal: the smart layer's CountDownModel (device, target time,
 * target JSON) plus onoff, set when the countdown was started from this app.
 */
public class TimerModel extends CountDownModel {

    private boolean onoff;

    public TimerModel(int deviceId, long targetTime, String target) {
        super(deviceId, targetTime, target);
    }

    /**
     * No-argument form for LitePal queries and for callers that fill the fields with setters.
     */
    public TimerModel() {
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }
}
