/*
 * Connects FanimpTimerActivity's annotated view fields to the views with matching ids and routes
 * clicks on the timer button to onViewClicked. The constructor fills every field from a root view,
 * which defaults to the window's decor view. unbind clears the fields and the click listener, and
 * it may run only once per binding.
 */
package com.dradafen.iot.view.device.fanlmp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class FanimpTimerActivity_ViewBinding implements Unbinder {
    private FanimpTimerActivity target;
    private View btTimerView;

    @UiThread
    public FanimpTimerActivity_ViewBinding(FanimpTimerActivity target) {
        // Searches the whole window, so the layout must already be set, as initData2 does before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FanimpTimerActivity_ViewBinding(final FanimpTimerActivity target, View source) {
        this.target = target;

        target.ivTimerBg = Utils.findRequiredViewAsType(source, R.id.iv_timer_bg, "field 'ivTimerBg'", ImageView.class);
        target.ivTimerIcon = Utils.findRequiredViewAsType(source, R.id.iv_timer_icon, "field 'ivTimerIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", RecyclerView.class);
        // The button is kept as a plain View as well, so the same reference holds the click
        // listener and can be detached in unbind.
        View view = Utils.findRequiredView(source, R.id.bt_timer, "field 'btTimer' and method 'onViewClicked'");
        target.btTimer = Utils.castView(view, R.id.bt_timer, "field 'btTimer'", Button.class);
        btTimerView = view;
        // The debouncing listener collapses repeated clicks delivered together; onViewClicked adds
        // its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'llTimer'", LinearLayout.class);
        target.rbLight = Utils.findRequiredViewAsType(source, R.id.rb_light, "field 'rbLight'", RadioButton.class);
        target.rbFan = Utils.findRequiredViewAsType(source, R.id.rb_fan, "field 'rbFan'", RadioButton.class);
        target.rgDevice = Utils.findRequiredViewAsType(source, R.id.rg_device, "field 'rgDevice'", RadioGroup.class);
    }

    @Override
    @CallSuper

    public void unbind() {
        FanimpTimerActivity target = this.target;
        // A null target marks the binding as cleared, so a second unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTimerBg = null;
        target.ivTimerIcon = null;
        target.tvState = null;
        target.rvTimer = null;
        target.btTimer = null;
        target.llTimer = null;
        target.rbLight = null;
        target.rbFan = null;
        target.rgDevice = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        btTimerView.setOnClickListener(null);
        btTimerView = null;
    }
}
