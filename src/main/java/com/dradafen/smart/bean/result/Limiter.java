/*
 * Holds two int limits, groupMax and groupShowMax. Each defaults to 0, and because the fields have
 * no access modifier, classes in the same package can also read them without the accessors.
 */
package com.dradafen.smart.bean.result;

public class Limiter {
    int groupMax;
    int groupShowMax;

    public int getGroupMax() {
        return groupMax;
    }

    public void setGroupMax(int groupMax) {
        this.groupMax = groupMax;
    }

    public int getGroupShowMax() {
        return groupShowMax;
    }

    public void setGroupShowMax(int groupShowMax) {
        this.groupShowMax = groupShowMax;
    }
}
