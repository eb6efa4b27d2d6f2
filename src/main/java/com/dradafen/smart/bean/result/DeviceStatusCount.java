/*
 * Plain holder for a did, a count and a message, each read and written through its accessor with
 * no checks. did and count read 0 until set, and msg reads null.
 */
package com.dradafen.smart.bean.result;

public class DeviceStatusCount {

    private int did;
    private int count;
    private String msg;

    public int getCount() {
        return count;
    }

    public int getDid() {
        return did;
    }

    public String getMsg() {
        return msg;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
