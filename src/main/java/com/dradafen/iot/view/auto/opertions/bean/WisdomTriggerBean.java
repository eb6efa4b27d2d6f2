/*
 * Holds a name/value pair with a sort and a delay, in fields that are public and also reachable
 * through getters and setters. toWisdomTrigger builds a WisdomTrigger from the name and value
 * only, so sort and delay stay on this bean.
 */
package com.dradafen.iot.view.auto.opertions.bean;

import com.dradafen.smart.bean.result.WisdomTrigger;

import java.io.Serializable;

public class WisdomTriggerBean implements Serializable {
    public String name;
    public String value;

    public int sort;
    public int delay;

    public  WisdomTriggerBean(String name, String value, int sort,int delay){
        this.name = name;
        this.value = value;
        this.sort = sort;
        this.delay = delay;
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

    public  WisdomTrigger toWisdomTrigger(){
        return new WisdomTrigger(this.name,this.value);
    }

    /**
     * Leaves sort and delay at the int default of 0.
     */
    public  WisdomTriggerBean(String name, String value){
        this.name = name;
        this.value = value;
    }

    /**
     * Leaves both strings null and both ints 0.
     */
    public WisdomTriggerBean(){}
}
