/*
 * Holds a mode setting for one device: its did, a mode index and a mode value. The fields are
 * package-private, so classes in this package can read them without the getters.
 */
package com.dradafen.smart.bean.request;

public class DeviceMode {
    int did;
    int modeIndex;
    int mode;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getModeIndex() {
        return modeIndex;
    }

    public void setModeIndex(int modeIndex) {
        this.modeIndex = modeIndex;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
