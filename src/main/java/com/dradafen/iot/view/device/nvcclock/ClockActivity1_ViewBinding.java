/*
 * Connects ClockActivity1 to its layout: the constructor looks up ll_empty and rv_time under the
 * source view, assigns them to the activity's fields and routes tb_share clicks through a
 * debouncing listener to onViewClicked. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.dradafen.iot.view.device.nvcclock;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class ClockActivity1_ViewBinding implements Unbinder {
    private ClockActivity1 target;

    private View tbShareView;

    @UiThread
    public ClockActivity1_ViewBinding(ClockActivity1 target) {
        // Uses the window's decor view as the root in which the views are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockActivity1_ViewBinding(final ClockActivity1 target, View source) {
        this.target = target;

        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);

        View view;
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
        ClockActivity1 target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llEmpty = null;
        target.rvTime = null;

        // Removing the listener keeps the button from holding a reference to the activity.
        tbShareView.setOnClickListener(null);
        tbShareView = null;
    }
}
