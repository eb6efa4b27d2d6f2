/*
 * Display setting for one item keyed by wid: whether it is shown and its place in the display
 * order, with false and 0 as defaults.
 */
package com.dradafen.smart.bean;

import java.io.Serializable;

public class WisdomSet implements Serializable {

    private int wid;

    private boolean display;

    /**
     * 显示的顺序
     */
    private int displaySort;

    public int getWid() {
        return wid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public int getDisplaySort() {
        return displaySort;
    }

    public void setDisplaySort(int displaySort) {
        this.displaySort = displaySort;
    }
}
