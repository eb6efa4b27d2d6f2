/*
 * Connects SensorNotifyActivity to its layout: the constructor finds the five setting rows and the
 * toolbar menu in the source view, casts the rows to DeviceSettingItem into the activity's fields,
 * and routes every click through a DebouncingOnClickListener to target.onClick. It keeps its own
 * references to each clicked view so unbind can remove the listeners. unbind clears the fields and
 * listeners and works once; a second call throws.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SensorNotifyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, where its null value marks the bindings as already released.
     */
    private SensorNotifyActivity target;

    /**
     * Kept only so unbind can detach click listeners after the activity fields are cleared.
     */
    private View ssiNotifyView;
    private View ssiDialogView;
    private View ssiBellView;
    private View ssiBellStyleView;
    private View ssiShakeView;
    private View tbMenuView;

    public SensorNotifyActivity_ViewBinding(final SensorNotifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing; the description string names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.ssi_notify, "field 'ssiNotify' and method 'onClick'");
        target.ssiNotify = Utils.castView(view, R.id.ssi_notify, "field 'ssiNotify'", DeviceSettingItem.class);
        ssiNotifyView = view;
        // The clicked view is passed on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_dialog, "field 'ssiDialog' and method 'onClick'");
        target.ssiDialog = Utils.castView(view, R.id.ssi_dialog, "field 'ssiDialog'", DeviceSettingItem.class);
        ssiDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_bell, "field 'ssiBell' and method 'onClick'");
        target.ssiBell = Utils.castView(view, R.id.ssi_bell, "field 'ssiBell'", DeviceSettingItem.class);
        ssiBellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_bell_style, "field 'ssiBellStyle' and method 'onClick'");
        target.ssiBellStyle = Utils.castView(view, R.id.ssi_bell_style, "field 'ssiBellStyle'", DeviceSettingItem.class);
        ssiBellStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_shake, "field 'ssiShake' and method 'onClick'");
        target.ssiShake = Utils.castView(view, R.id.ssi_shake, "field 'ssiShake'", DeviceSettingItem.class);
        ssiShakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        // The toolbar menu gets a click handler but no activity field.
        view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
        tbMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
    }

    @Override
    public void unbind() {
        SensorNotifyActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the views that were already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssiNotify = null;
        target.ssiDialog = null;
        target.ssiBell = null;
        target.ssiBellStyle = null;
        target.ssiShake = null;

        // Removing each listener drops the view's reference to the activity through the anonymous
        // listener.
        ssiNotifyView.setOnClickListener(null);
        ssiNotifyView = null;
        ssiDialogView.setOnClickListener(null);
        ssiDialogView = null;
        ssiBellView.setOnClickListener(null);
        ssiBellView = null;
        ssiBellStyleView.setOnClickListener(null);
        ssiBellStyleView = null;
        ssiShakeView.setOnClickListener(null);
        ssiShakeView = null;
        tbMenuView.setOnClickListener(null);
        tbMenuView = null;
    }
}
