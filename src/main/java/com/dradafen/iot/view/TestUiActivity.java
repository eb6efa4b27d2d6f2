/*
 * Only sets the activity_wifi_curtain_new layout in onCreate; it adds no listeners, state or
 * behaviour beyond the two seek bar fields.
 */
package com.dradafen.iot.view;

import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.meshsmart.iot.R;

public class TestUiActivity extends AppCompatActivity {
    /**
     * Filled only by TestUiActivity_ViewBinding; onCreate does not bind.
     */
    SeekBar mLeftSeekbar;
    SeekBar mRightSeekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_curtain_new);
    }
}
