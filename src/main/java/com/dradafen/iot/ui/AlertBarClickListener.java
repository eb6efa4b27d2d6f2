/*
 * On a click, starts the bottom_out animation on the AlertBar, using the bar's own context, and
 * then sets the bar to GONE.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.meshsmart.iot.R;

class AlertBarClickListener implements View.OnClickListener {
    final AlertBar alertBar;

    AlertBarClickListener(AlertBar bar) {
        this.alertBar = bar;
    }

    @Override
    public void onClick(View view) {
        this.alertBar.startAnimation(AnimationUtils.loadAnimation(this.alertBar.context, R.anim.bottom_out));
        this.alertBar.setVisibility(View.GONE);
    }
}
