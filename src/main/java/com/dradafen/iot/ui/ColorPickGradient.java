package com.dradafen.iot.ui;

import android.graphics.Color;

/**
 * Maps a position on the colour bar (0 to 1) to a colour and back. The bar is drawn from
 * PICKCOLORBAR_COLORS at PICKCOLORBAR_POSITIONS, so what is drawn and what is picked agree.
 */
public class ColorPickGradient {
    /**
     * Red, yellow, green, cyan, blue, magenta and red again.
     */
    public static final int[] PICKCOLORBAR_COLORS = new int[]{
            0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    public static final float[] PICKCOLORBAR_POSITIONS = new float[]{
            0f, 1f / 6, 2f / 6, 3f / 6, 4f / 6, 5f / 6, 1f};
    /**
     * Bar positions run 0 to 100, as a SeekBar with its default maximum.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Colour at the fraction of the bar, blended between the two stops around it. Fractions
     * outside 0 to 1 are clamped.
     */
    public int getColor(float fraction) {
        if (fraction <= 0f) {
            return PICKCOLORBAR_COLORS[0];
        }
        if (fraction >= 1f) {
            return PICKCOLORBAR_COLORS[PICKCOLORBAR_COLORS.length - 1];
        }
        for (int i = 0; i < PICKCOLORBAR_POSITIONS.length - 1; i++) {
            float start = PICKCOLORBAR_POSITIONS[i];
            float end = PICKCOLORBAR_POSITIONS[i + 1];
            if (fraction <= end) {
                float t = (fraction - start) / (end - start);
                return blend(PICKCOLORBAR_COLORS[i], PICKCOLORBAR_COLORS[i + 1], t);
            }
        }
        return PICKCOLORBAR_COLORS[PICKCOLORBAR_COLORS.length - 1];
    }

    /**
     * Bar position (0 to 100) whose colour has the hue of the given colour. Saturation and
     * brightness are ignored.
     */
    public int getProgressOfTheColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // The stops are evenly spaced hues, so the hue alone gives the position.
        return Math.round(hsv[0] / 360f * MAX_PROGRESS);
    }

    private static int blend(int from, int to, float t) {
        int a = Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }
}
