/*
 * Formats chart x values, held as epoch seconds, as dates with the supplied pattern.
 */
package com.dradafen.iot.view.device.screen;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeAxisFormatter extends ValueFormatter {

    private SimpleDateFormat formatter;

    public TimeAxisFormatter(SimpleDateFormat sf) {
        this.formatter = sf;
    }


    @Override
    public String getFormattedValue(float value) {
        // The long literal 1000l keeps the product long, so 3600 seconds becomes 3,600,000 ms
        // without int overflow.
        return formatter.format(new Date((int) value * 1000l));
    }
}
