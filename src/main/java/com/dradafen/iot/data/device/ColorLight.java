/*
 * Holds a lamp's mode and five channel values, R, G, B, W and C, with accessors for each. Gson
 * fills these fields from attributes whose names match exactly, including upper case, and isOnOff
 * is true only when status equals STATE_ON. The fields are package-private, so other classes in
 * this package can set them directly without the setters.
 */
package com.dradafen.iot.data.device;

/**
 * 四合一灯 或四色级联灯(R,G,B,W)
 */
public class ColorLight extends BaseDeviceState {
    int mode;
    int R;
    int G;
    int B;
    int W;

    int C;


    public int getB() {
        return B;
    }

    public int getC() {
        return C;
    }

    public int getG() {
        return G;
    }


    public int getMode() {
        return mode;
    }

    public int getR() {
        return R;
    }

    public int getW() {
        return W;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    public void setB(int b) {
        B = b;
    }

    public void setC(int c) {
        C = c;
    }

    public void setG(int g) {
        G = g;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setR(int r) {
        R = r;
    }

    public void setW(int w) {
        W = w;
    }


    @Override
    public void initType() {
    }
}
