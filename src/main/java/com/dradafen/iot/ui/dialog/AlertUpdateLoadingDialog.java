/*
 * The message is given at construction and placed in the content view in onCreate. After that the
 * icon starts a rotation that does not stop on its own while the dialog is shown.
 */
package com.dradafen.iot.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretra.applib.view.dialog.BaseDialog1;
import com.meshsmart.iot.R;

import extra.ui.anim.helper.StringBuilderHelper;

/**
 * Loading dialog showing message next to a continuously rotating icon.
 */
public class AlertUpdateLoadingDialog extends BaseDialog1 {

    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_update_loading);
        ImageView iconView = (ImageView) findViewById(R.id.alert_icon);
        TextView contentView = (TextView) findViewById(R.id.alert_content);
        // Each view is null-checked, so a layout without the text or the icon skips that step
        // instead of failing.
        if(null != contentView){
            contentView.setText(message);
        }

        // The pivot is at 0.5 of the view's own width and height, so the icon turns about its
        // center from 0 to 360 degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0 ,360 ,
                RotateAnimation.RELATIVE_TO_SELF ,
                0.5f ,RotateAnimation.RELATIVE_TO_SELF ,
                0.5f);
        // One full turn every 1500 ms, repeated indefinitely.
        StringBuilderHelper.setupAnimation(rotateAnimation , 1500L , ValueAnimator.INFINITE, true);
        if(iconView != null){
            iconView.startAnimation(rotateAnimation);
        }
    }

    /**
     * Protected, so only subclasses and classes in this package can construct it.
     */
    protected AlertUpdateLoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }
}
