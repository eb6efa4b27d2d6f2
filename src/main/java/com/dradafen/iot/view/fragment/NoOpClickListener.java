/*
 * Click listener whose onClick does nothing.
 */
package com.dradafen.iot.view.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // No-op
    }
}
