/*
 * Collects WisdomTrigger entries (expression, value, delay) into a list that is created on first
 * use, and also records a source id.
 */
package com.dradafen.iot.manifest.extend;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;
import java.util.List;

public class WisdomTriggerBuilder {

    private String sourceId;
    private List<WisdomTrigger> triggers;

    public String getSourceId() {
        return sourceId;
    }

    public List<WisdomTrigger> getTriggers() {
        return triggers;
    }

    /**
     * 添加触发参数，同时记录触发源
     */
    public void addSourceTrigger(String sourceId, String exp, String value, int delayed) {
        // The list is created on the first add, so getTriggers returns null until either add
        // method has run.
        if (triggers == null) {
            triggers = new ArrayList<>();
        }
        // Overwritten on every call, so after several calls getSourceId returns the id from the
        // last one.
        this.sourceId = sourceId;
        WisdomTrigger trigger = new WisdomTrigger(exp, value);
        trigger.setDelay(delayed);
        triggers.add(trigger);
    }

    /**
     * 添加触发参数
     */
    public void addTrigger(String exp, String value, int delayed) {
        // Same lazy creation as above; this path leaves sourceId untouched.
        if (triggers == null) {
            triggers = new ArrayList<>();
        }
        WisdomTrigger trigger = new WisdomTrigger(exp, value);
        trigger.setDelay(delayed);
        triggers.add(trigger);
    }
}
