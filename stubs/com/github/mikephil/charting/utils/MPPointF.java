package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's MPPointF: a point (x, y) in pixels, here the offset of a marker
 * from the highlighted point.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
