package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter: turns an axis value into its label. The default
 * label is the value rounded to a whole number.
 */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
