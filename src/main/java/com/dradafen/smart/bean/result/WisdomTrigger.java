/*
 * Holds one trigger entry as a name string, a value string, an integer sort position and an
 * integer delay, with getters and setters only.
 */
package com.dradafen.smart.bean.result;

public class WisdomTrigger {
    private int delay;
    private String name;
    private int sort;
    private String value;
    /**
     * funcName and funcValue are stored as name and value, and the getters expose them under those
     * shorter names.
     */
    public WisdomTrigger(String funcName, String funcValue, int sort, int delay) {
        this.name = funcName;
        this.value = funcValue;
        this.sort = sort;
        this.delay = delay;
    }

    public WisdomTrigger() {
    }

    public int getDelay() {
        return delay;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getValue() {
        return value;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves sort and delay at their default of 0.
     */
    public WisdomTrigger(String funcName, String funcValue) {
        this.name = funcName;
        this.value = funcValue;
    }
}
