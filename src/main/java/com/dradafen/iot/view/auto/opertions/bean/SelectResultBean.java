package com.dradafen.iot.view.auto.opertions.bean;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What an operation select screen returns under the extra "SelectResult": the triggers chosen for
 * one implement, in the order they were added.
 */
public class SelectResultBean implements Serializable {
    private List<WisdomTriggerBean> wisdomTriggers;

    public SelectResultBean() {
    }

    public List<WisdomTriggerBean> getWisdomTriggers() {
        return wisdomTriggers;
    }

    public void setWisdomTriggers(List<WisdomTriggerBean> wisdomTriggers) {
        this.wisdomTriggers = wisdomTriggers;
    }

    /**
     * The triggers as the implement stores them, through WisdomTriggerBean.toWisdomTrigger, so only
     * name and value are carried over. A null list gives an empty one.
     */
    public List<WisdomTrigger> toRealWisdomTriggers() {
        List<WisdomTrigger> triggers = new ArrayList<>();
        if (wisdomTriggers != null) {
            for (WisdomTriggerBean bean : wisdomTriggers) {
                triggers.add(bean.toWisdomTrigger());
            }
        }
        return triggers;
    }
}
