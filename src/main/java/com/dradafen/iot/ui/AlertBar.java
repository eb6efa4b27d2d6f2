/*
 * Shows a bar with a text message and a button; showAlert fills in the text, makes the bar visible
 * and slides it in.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meshsmart.iot.R;

public class AlertBar extends RelativeLayout {
    Context context;
    ImageView alertButton;
    TextView alertContent;

    public AlertBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout to the bar and returns the bar itself,
        // so both lookups search inside it.
        View view = inflate(context, R.layout.view_alert_bar, this);
        alertContent = view.findViewById(R.id.alert_content);
        alertButton = view.findViewById(R.id.alert_button);
        alertButton.setOnClickListener(new AlertBarClickListener(this));
    }

    /**
     * Visibility is set before the animation starts so that the bar is drawn while it animates;
     * the animation is loaded again on each call.
     */
    public void showAlert(String content) {
        alertContent.setText(content);
        setVisibility(VISIBLE);
        Animation topIn = AnimationUtils.loadAnimation(context, R.anim.top_in);
        startAnimation(topIn);
    }

}
