/*
 * Binds PanelLightSelectActivity's two setting rows, plus and minus, to its fields and sends their
 * taps to onViewClicked through debouncing listeners. The views are also kept in fields of their
 * own so unbind can detach the listeners after clearing the activity's references. Calling unbind
 * twice throws IllegalStateException.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class PanelLightSelectActivity_ViewBinding implements Unbinder {
    private PanelLightSelectActivity target;

    private View viewSsiPlus;
    private View viewSsiMinus;

    public PanelLightSelectActivity_ViewBinding(final PanelLightSelectActivity target, View source) {
        this.target = target;

        View view;
        // Both rows share onViewClicked, which tells them apart by view id, so these ids must
        // match the cases there.
        view = Utils.findRequiredView(source, R.id.ssi_plus, "field 'mSsiPlus' and method 'onViewClicked'");
        target.mSsiPlus = Utils.castView(view, R.id.ssi_plus, "field 'mSsiPlus'", DeviceSettingItem.class);
        viewSsiPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_minus, "field 'mSsiMinus' and method 'onViewClicked'");
        target.mSsiMinus = Utils.castView(view, R.id.ssi_minus, "field 'mSsiMinus'", DeviceSettingItem.class);
        viewSsiMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PanelLightSelectActivity target = this.target;
        // Copying target into a local first lets the fields be cleared after this.target is
        // nulled, and the null check makes a repeated unbind fail with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSsiPlus = null;
        target.mSsiMinus = null;

        viewSsiPlus.setOnClickListener(null);
        viewSsiPlus = null;
        viewSsiMinus.setOnClickListener(null);
        viewSsiMinus = null;
    }
}
