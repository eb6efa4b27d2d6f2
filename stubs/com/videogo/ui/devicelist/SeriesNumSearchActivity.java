package com.videogo.ui.devicelist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the camera open SDK's device search screen
 * (com.videogo.ui.devicelist.SeriesNumSearchActivity): shows the serial number it was opened with.
 */
public class SeriesNumSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("Serial number: " + getIntent().getStringExtra("SerialNo"));
        setContentView(textView);
    }
}
