/*
 * Holds one colour swatch's colour, position and selected flag. Each createDrawable call builds a
 * new oval GradientDrawable filled with the current colour, so a later setColor call does not
 * change drawables that were already made.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.drawable.GradientDrawable;

public class ColorSwatch {
    private int color;
    private int position;
    private boolean selected;

    public int getColor() {
        return color;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public GradientDrawable createDrawable() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
