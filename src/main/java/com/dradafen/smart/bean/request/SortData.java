/*
 * Builds one sort-order entry: putDeviceSort and putGroupSort fill the same fields and differ only
 * in type (1 and 2). Both return this, so either call can be chained onto construction.
 */
package com.dradafen.smart.bean.request;

/**
 * use： 排序
 */
public class SortData {

    private int type;

    private int hid;

    private int roomId;

    private int id;

    private int sortNum;

    /**
     * new SortData().putDeviceSort(3, 17, 2) gives type 1, hid 3, id 17 and sortNum 2; roomId is
     * not touched, so it stays 0 unless setRoomId is called.
     */
    public SortData putDeviceSort(int hid, int id, int sortNum) {
        this.type = 1;
        this.hid = hid;
        this.id = id;
        this.sortNum = sortNum;
        return this;
    }

    public SortData putGroupSort(int hid, int id, int sortNum) {
        this.type = 2;
        this.hid = hid;
        this.id = id;
        this.sortNum = sortNum;
        return this;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
