/*
 * Binds the timer screen's views into Switch3TimerActivity fields and routes taps on the timer
 * button to its no-argument onViewClicked(). Only that button gets a listener, so it is the only
 * view kept here for unbind, and the other nine views are simply assigned.
 */
package com.dradafen.iot.view.device.switch3;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch3TimerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind so that a second call can be detected.
     */
    private Switch3TimerActivity target;
    private View btTimerView;

    @UiThread
    public Switch3TimerActivity_ViewBinding(Switch3TimerActivity target) {
        // Searches from the window's decor view, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Switch3TimerActivity_ViewBinding(final Switch3TimerActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, naming the
        // field in the message.
        target.ivTimerBg = Utils.findRequiredViewAsType(source, R.id.iv_timer_bg, "field 'ivTimerBg'", ImageView.class);
        target.ivTimerIcon = Utils.findRequiredViewAsType(source, R.id.iv_timer_icon, "field 'ivTimerIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", RecyclerView.class);
        // Found as a plain View first so it can be kept for unbind, then cast to Button.
        view = Utils.findRequiredView(source, R.id.bt_timer, "field 'btTimer' and method 'onViewClicked'");
        target.btTimer = Utils.castView(view, R.id.bt_timer, "field 'btTimer'", Button.class);
        btTimerView = view;
        // The debouncing listener drops a tap that follows another too closely, and the activity
        // adds its own fast double-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rlTimer = Utils.findRequiredViewAsType(source, R.id.rl_timer, "field 'rlTimer'", RelativeLayout.class);
        target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'rbLeft'", RadioButton.class);
        target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
        target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rbRight'", RadioButton.class);
        target.rgDevice = Utils.findRequiredViewAsType(source, R.id.rg_device, "field 'rgDevice'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Switch3TimerActivity target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTimerBg = null;
        target.ivTimerIcon = null;
        target.tvState = null;
        target.rvTimer = null;
        target.btTimer = null;
        target.rlTimer = null;
        target.rbLeft = null;
        target.rbMiddle = null;
        target.rbRight = null;
        target.rgDevice = null;

        // The kept reference is what allows the listener to be removed after the activity field
        // was nulled.
        btTimerView.setOnClickListener(null);
        btTimerView = null;
    }
}
