package com.dradafen.iot.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meshsmart.iot.R;

/**
 * Only inflates the wifi curtain layout, with no binding or listeners.
 */
public class TestUiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_curtain_new);
    }
}
