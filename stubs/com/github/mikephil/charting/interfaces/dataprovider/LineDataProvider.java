package com.github.mikephil.charting.interfaces.dataprovider;

/**
 * Stand-in for MPAndroidChart's LineDataProvider: the chart a fill formatter is asked about. No
 * caller reads a member of it, so it declares none.
 */
public interface LineDataProvider {
}
