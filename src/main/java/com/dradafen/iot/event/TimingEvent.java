/*
 * Event carrying a list of Timing results; the one-argument constructor leaves timings null.
 */
package com.dradafen.iot.event;

import com.dradafen.smart.bean.result.Timing;

import java.util.List;

public class TimingEvent extends EventMsg {
    public TimingEvent(int what) {
        super(what);
    }

    public List<Timing> timings;

    public TimingEvent(int what, List<Timing> timings) {
        super(what);
        this.timings = timings;
    }
}
