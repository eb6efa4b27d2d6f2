/*
 * Binds the views of the three-switch clock setting screen into Switch3ClockSetActivity fields and
 * wires seven of them to that activity's single onViewClicked(View) handler. The constructor looks
 * up each view by resource id under a root view and stores it on the activity. For each clickable
 * view it also keeps its own reference so that unbind can later detach the listener. Binding must
 * happen before the activity reads those fields, and unbind clears both the fields and the
 * listeners and may run only once.
 */
package com.dradafen.iot.view.device.switch3;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class Switch3ClockSetActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private Switch3ClockSetActivity target;
    /**
     * Clickable views are held here only so unbind can remove their listeners after the activity's
     * own fields have been nulled.
     */
    private View tbMenuView;
    private View siLeftView;
    private View siMiddleView;
    private View siRightView;
    private View siRepeatView;
    private View siStartTimeView;
    private View siCloseTimeView;

    @UiThread
    public Switch3ClockSetActivity_ViewBinding(Switch3ClockSetActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Switch3ClockSetActivity_ViewBinding(final Switch3ClockSetActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is absent from the layout or the view has another
        // type; the description string names the field in that error.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // Clickable views are found first as plain View, kept for unbind, then cast to the field's
        // declared type.
        view = Utils.findRequiredView(source, R.id.tb_menu, "field 'tbMenu' and method 'onViewClicked'");
        target.tbMenu = Utils.castView(view, R.id.tb_menu, "field 'tbMenu'", TextView.class);
        tbMenuView = view;
        // Every clickable view calls the same onViewClicked(View), so the activity tells them
        // apart by the passed view's id; the debouncing listener drops a tap that follows another
        // too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tbShare = Utils.findRequiredViewAsType(source, R.id.tb_share, "field 'tbShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.si_left, "field 'siLeft' and method 'onViewClicked'");
        target.siLeft = Utils.castView(view, R.id.si_left, "field 'siLeft'", DeviceSettingItem.class);
        siLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_middle, "field 'siMiddle' and method 'onViewClicked'");
        target.siMiddle = Utils.castView(view, R.id.si_middle, "field 'siMiddle'", DeviceSettingItem.class);
        siMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_right, "field 'siRight' and method 'onViewClicked'");
        target.siRight = Utils.castView(view, R.id.si_right, "field 'siRight'", DeviceSettingItem.class);
        siRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_repeat, "field 'siRepeat' and method 'onViewClicked'");
        target.siRepeat = Utils.castView(view, R.id.si_repeat, "field 'siRepeat'", DeviceSettingItem.class);
        siRepeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_start_time, "field 'siStartTime' and method 'onViewClicked'");
        target.siStartTime = Utils.castView(view, R.id.si_start_time, "field 'siStartTime'", DeviceSettingItem.class);
        siStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.si_close_time, "field 'siCloseTime' and method 'onViewClicked'");
        target.siCloseTime = Utils.castView(view, R.id.si_close_time, "field 'siCloseTime'", DeviceSettingItem.class);
        siCloseTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Switch3ClockSetActivity target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.tbMenu = null;
        target.tbShare = null;
        target.siLeft = null;
        target.siMiddle = null;
        target.siRight = null;
        target.siRepeat = null;
        target.siStartTime = null;
        target.siCloseTime = null;

        // The kept references still point at the views after the activity fields are cleared,
        // which is what lets their listeners be removed here.
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
        siLeftView.setOnClickListener(null);
        siLeftView = null;
        siMiddleView.setOnClickListener(null);
        siMiddleView = null;
        siRightView.setOnClickListener(null);
        siRightView = null;
        siRepeatView.setOnClickListener(null);
        siRepeatView = null;
        siStartTimeView.setOnClickListener(null);
        siStartTimeView = null;
        siCloseTimeView.setOnClickListener(null);
        siCloseTimeView = null;
    }
}
