/*
 * Binds the three picker rows into the activity's mSsi fields and routes their clicks to
 * onViewClicked(View). The title bar's menu view routes to the no-argument onViewClicked, which
 * saves. unbind nulls the fields, detaches all four listeners and may run only once.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class ColorfulLightStripLenSetActivity_ViewBinding implements Unbinder {
    private ColorfulLightStripLenSetActivity target;

    private View lenView;
    private View rgbView;
    private View mcuView;
    private View menuView;

    public ColorfulLightStripLenSetActivity_ViewBinding(ColorfulLightStripLenSetActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ssi_len, "field 'mSsiLen' and method 'onViewClicked'");
        target.mSsiLen = Utils.castView(view, R.id.ssi_len, "field 'mSsiLen'", DeviceSettingItem.class);
        lenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked row is passed along so the activity can choose the picker by view
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_rgb, "field 'mSsiRgb' and method 'onViewClicked'");
        target.mSsiRgb = Utils.castView(view, R.id.ssi_rgb, "field 'mSsiRgb'", DeviceSettingItem.class);
        rgbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_mcu, "field 'mSsiMcu' and method 'onViewClicked'");
        target.mSsiMcu = Utils.castView(view, R.id.ssi_mcu, "field 'mSsiMcu'", DeviceSettingItem.class);
        mcuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The menu view has no target field; it only triggers the save overload, which takes no
        // view.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
        menuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ColorfulLightStripLenSetActivity target = this.target;
        // A second unbind throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSsiLen = null;
        target.mSsiRgb = null;
        target.mSsiMcu = null;

        // Removing the listeners drops their captured reference to the activity.
        lenView.setOnClickListener(null);
        lenView = null;
        rgbView.setOnClickListener(null);
        rgbView = null;
        mcuView.setOnClickListener(null);
        mcuView = null;
        menuView.setOnClickListener(null);
        menuView = null;
    }
}
