package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description: the chart's description label. The project only
 * switches it off, and this stand-in draws no description.
 */
public class Description extends ComponentBase {
}
