/*
 * Shows a centered loading dialog whose icon spins without end while the dialog is open.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseCenterDialog;
import com.meshsmart.iot.R;

public class LoadingDialog extends BaseCenterDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_alert_loading);
        ImageView loading = (ImageView) this.findViewById(R.id.alert_icon);
        TextView content = (TextView) this.findViewById(R.id.alert_content);
        // One full turn about the icon's own center (half its width and height) every 1500 ms at
        // constant speed, repeated forever; fillAfter keeps the end transform if the animation
        // finishes.
        RotateAnimation ra = new RotateAnimation(
                0,
                360,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(1500);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(true);
        // A layout without alert_icon shows no spinner instead of failing.
        if (loading != null)
            loading.startAnimation(ra);
    }
}
