/*
 * Butter Knife binding for GroupSettingActivity. It finds each required view by id in source,
 * casts it and assigns it to the target's field. The three clickable views are wired to
 * target.onViewClicked through debounced listeners. References to those views are kept so that
 * unbind can detach the listeners and clear the fields. unbind may run only once.
 */
package com.dradafen.iot.view.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class GroupSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private GroupSettingActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewSsiDevices;
    private View viewSsiUpdateName;
    private View viewBtnDelete;

    public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
        target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
        viewSsiUpdateName = view;
        // Each of the three clickable views forwards its click to the same onViewClicked, which
        // dispatches by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_devices, "field 'mSsiDevices' and method 'onViewClicked'");
        target.mSsiDevices = Utils.castView(view, R.id.ssi_devices, "field 'mSsiDevices'", DeviceSettingItem.class);
        viewSsiDevices = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title is bound without a listener; initListeners sets its click handler.
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupSettingActivity target = this.target;
        // A second call throws instead of clearing again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSsiUpdateName = null;
        target.mSsiDevices = null;
        target.mBtnDelete = null;
        target.mTbTitle = null;

        // Detaching the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        viewSsiUpdateName.setOnClickListener(null);
        viewSsiUpdateName = null;
        viewSsiDevices.setOnClickListener(null);
        viewSsiDevices = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
