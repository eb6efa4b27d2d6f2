package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One action a device offers in automations: its name, the screen (className, may be null) that
 * picks the value, and the state keys it sets. triggerKeys starts empty, never null.
 */
public class WisdomActionBean implements Serializable {
    private String name;
    private String className;
    private List<String> triggerKeys = new ArrayList<>();

    public WisdomActionBean() {
    }

    public WisdomActionBean(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<String> getTriggerKeys() {
        return triggerKeys;
    }

    public void setTriggerKeys(List<String> triggerKeys) {
        this.triggerKeys = triggerKeys;
    }
}
