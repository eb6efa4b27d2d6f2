/*
 * Links Switch3ClockActivity's llEmpty and rvTime fields to the views with those ids and forwards
 * taps on tb_share to onViewClicked through a debouncing listener. unbind clears the fields and
 * that listener and drops the target. A second unbind throws IllegalStateException.
 */
package com.dradafen.iot.view.device.switch3;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class Switch3ClockActivity_ViewBinding implements Unbinder {
    private Switch3ClockActivity target;

    private View tbShareView;

    @UiThread
    public Switch3ClockActivity_ViewBinding(Switch3ClockActivity target) {
        // Uses the window's decor view as the root where the ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Switch3ClockActivity_ViewBinding(final Switch3ClockActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail at bind time if an id is absent or the view has another type.
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
        tbShareView = view;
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
        Switch3ClockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rvTime = null;

        // Clearing the listener stops the view from holding on to the activity after unbind.
        tbShareView.setOnClickListener(null);
        tbShareView = null;
    }
}
