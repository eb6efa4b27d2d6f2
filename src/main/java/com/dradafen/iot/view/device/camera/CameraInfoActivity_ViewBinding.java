/*
 * Binds CameraInfoActivity's views and clicks. The constructor looks up each id in the source view
 * and casts the result into the target's field. For every item except the title, it also stores
 * the view and attaches a listener that forwards to onViewClicked. unbind reverses this: it nulls
 * the target's view fields, detaches each listener and drops the stored views.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private CameraInfoActivity target;

    /**
     * Stored only so unbind can detach the listeners from these same views.
     */
    private View view2131296537;
    private View view2131297209;
    private View view2131297214;
    private View view2131296717;
    private View view2131297210;

    public CameraInfoActivity_ViewBinding(final CameraInfoActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: if the layout lacks this id, binding fails with an exception that names
        // the field. The title gets no click listener.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ssi_model, "field 'mSsiModel' and method 'onViewClicked'");
        target.mSsiModel = Utils.castView(view, R.id.ssi_model, "field 'mSsiModel'", DeviceSettingItem.class);
        view2131297209 = view;
        // Ignores rapid repeat clicks; every item forwards to the same onViewClicked, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_serial, "field 'mSsiSerial' and method 'onViewClicked'");
        target.mSsiSerial = Utils.castView(view, R.id.ssi_serial, "field 'mSsiSerial'", DeviceSettingItem.class);
        view2131297214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_version, "field 'mSsiDeviceVersion' and method 'onViewClicked'");
        target.mSsiDeviceVersion = Utils.castView(view, R.id.ssi_device_version, "field 'mSsiDeviceVersion'", DeviceSettingItem.class);
        view2131297210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The only item whose id onViewClicked acts on.
        view = Utils.findRequiredView(source, R.id.btn_format, "field 'mBtnFormat' and method 'onViewClicked'");
        target.mBtnFormat = Utils.castView(view, R.id.btn_format, "field 'mBtnFormat'", Button.class);
        view2131296717 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_sd, "field 'mSsiDeviceSd' and method 'onViewClicked'");
        target.mSsiDeviceSd = Utils.castView(view, R.id.ssi_device_sd, "field 'mSsiDeviceSd'", DeviceSettingItem.class);
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraInfoActivity target = this.target;
        // The target is cleared before any other work, so a second call throws instead of
        // unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbTitle = null;
        target.mSsiModel = null;
        target.mSsiSerial = null;
        target.mSsiDeviceVersion = null;
        target.mBtnFormat = null;
        target.mSsiDeviceSd = null;

        // Removing each listener drops its captured reference to the activity, so these views no
        // longer hold it.
        view2131297209.setOnClickListener(null);
        view2131297209 = null;
        view2131297214.setOnClickListener(null);
        view2131297214 = null;
        view2131297210.setOnClickListener(null);
        view2131297210 = null;
        view2131296717.setOnClickListener(null);
        view2131296717 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
