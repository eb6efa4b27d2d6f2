/*
 * Binds Switch2ClockActivity's empty placeholder and timer list by id under a root view, and sends
 * clicks on the title bar's tb_share view to onViewClicked. unbind clears both fields and the
 * listener, and a second call throws IllegalStateException. The one-argument constructor takes the
 * window's decor view as the root.
 */
package com.dradafen.iot.view.device.switch2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

/**
 * 开关定时
 */

public class Switch2ClockActivity_ViewBinding implements Unbinder {
    private Switch2ClockActivity target;

    /**
     * Holds the tb_share view so unbind can detach its click listener.
     */
    private View view7f0902b6;

    @UiThread
    public Switch2ClockActivity_ViewBinding(Switch2ClockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Switch2ClockActivity_ViewBinding(final Switch2ClockActivity target, View source) {
        this.target = target;

        View view;
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        // tb_share has no field; it is looked up only to attach the click handler. The description
        // string names the method for the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        view7f0902b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Switch2ClockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call fail.
        this.target = null;

        target.llEmpty = null;
        target.rvTime = null;

        // Removing the listener drops the reference its inner class holds to the activity.
        view7f0902b6.setOnClickListener(null);
        view7f0902b6 = null;
    }
}
