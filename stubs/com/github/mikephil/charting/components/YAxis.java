package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: a vertical axis of a chart (left or right).
 */
public class YAxis extends AxisBase {
}
