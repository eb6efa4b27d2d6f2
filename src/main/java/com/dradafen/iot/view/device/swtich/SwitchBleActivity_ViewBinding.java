/*
 * Attaches SwitchBleActivity's three item views, background layout and title to its fields. Clicks
 * on the on/off, clock, timer and settings views go to onViewClicked, each through ButterKnife's
 * DebouncingOnClickListener. The clickable views are also kept in private fields of the same
 * names, so unbind can remove their listeners after nulling the activity's fields.
 */
package com.dradafen.iot.view.device.swtich;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpItem;

public class SwitchBleActivity_ViewBinding implements Unbinder {
    private SwitchBleActivity target;

    private View impOnoff;
    private View impTime;
    private View impTimer;
    private View settingView;

    public SwitchBleActivity_ViewBinding(final SwitchBleActivity target, View source) {
        this.target = target;

        // The local variable shadows the field of the same name, so this.impOnoff is needed to
        // keep the view for unbind.
        View impOnoff = Utils.findRequiredView(source, R.id.imp_onoff, "field 'impOnoff' and method 'onViewClicked'");
        target.impOnoff = Utils.castView(impOnoff, R.id.imp_onoff, "field 'impOnoff'", ImpItem.class);
        this.impOnoff = impOnoff;
        impOnoff.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The clock entry, id imp_clock, fills the field impTime, which matches the imp_clock case
        // in onViewClicked.
        View impTime = Utils.findRequiredView(source, R.id.imp_clock, "field 'impTime' and method 'onViewClicked'");
        target.impTime = Utils.castView(impTime, R.id.imp_clock, "field 'impTime'", ImpItem.class);
        this.impTime = impTime;
        impTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View impTimer = Utils.findRequiredView(source, R.id.imp_timer, "field 'impTimer' and method 'onViewClicked'");
        target.impTimer = Utils.castView(impTimer, R.id.imp_timer, "field 'impTimer'", ImpItem.class);
        this.impTimer = impTimer;
        impTimer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The background and title are looked up by type only and get no click listeners.
        target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", RelativeLayout.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
        // Settings has no activity field and reaches onViewClicked through the tb_setting case.
        settingView = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchBleActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.impOnoff = null;
        target.impTime = null;
        target.impTimer = null;
        target.llBg = null;
        target.tbTitle = null;

        // Removing the listeners releases the anonymous classes' reference to the activity before
        // the views are dropped.
        impOnoff.setOnClickListener(null);
        impOnoff = null;
        impTime.setOnClickListener(null);
        impTime = null;
        impTimer.setOnClickListener(null);
        impTimer = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
