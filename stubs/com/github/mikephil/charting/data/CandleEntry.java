package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CandleEntry: an entry whose value read by markers is its high.
 * Only the members this project calls (it only reads getHigh of entries it meets).
 */
public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
