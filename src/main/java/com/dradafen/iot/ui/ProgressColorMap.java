package com.dradafen.iot.ui;

import android.graphics.Color;

/**
 * Hue spectrum for colour seek bars and gradient tracks: red, yellow, green, cyan, blue, magenta
 * and back to red at equal steps. GRADIENT_COLORS and GRADIENT_POSITIONS have the same length.
 */
public class ProgressColorMap {
    public static final int[] GRADIENT_COLORS;
    public static final float[] GRADIENT_POSITIONS;

    static {
        int steps = 6;
        GRADIENT_COLORS = new int[steps + 1];
        GRADIENT_POSITIONS = new float[steps + 1];
        for (int i = 0; i <= steps; i++) {
            // Hue 360 wraps to red, which closes the spectrum.
            GRADIENT_COLORS[i] = Color.HSVToColor(new float[]{(360f * i / steps) % 360f, 1.0f, 1.0f});
            GRADIENT_POSITIONS[i] = (float) i / steps;
        }
    }
}
