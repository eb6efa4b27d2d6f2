/*
 * Chart marker for MPAndroidChart that shows the highlighted value rounded to no decimals and sits
 * centered above the point. refreshContent sets the text first and then hands off to the base
 * class, which measures and lays out the marker around the new text.
 */
package com.dradafen.iot.view.device.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.meshsmart.iot.R;

@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {

    private final TextView contentText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Find a component
        contentText = (TextView) findViewById(R.id.tvContent);
    }

    // Callback to refresh the contents of this view
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // A candle entry shows its high; any other entry shows its y value. Both are formatted
        // with 0 decimal digits and thousands grouping.
        if (entry instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) entry;
            contentText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            contentText.setText(Utils.formatNumber(entry.getY(), 0, true));
        }
        // Runs after the text is set so that the base class sizes the marker to the new content.
        super.refreshContent(entry, highlight);
    }

    // Places the marker horizontally centered above the highlighted point
    @Override
    public MPPointF getOffset() {
        // Moves the marker left by half its width and up by its full height, so its bottom center
        // sits on the point. A 100x40 marker gets (-50, -40); integer division makes a width of
        // 101 also give -50.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
