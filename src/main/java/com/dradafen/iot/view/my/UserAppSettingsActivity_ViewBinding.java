/*
 * Binds UserAppSettingsActivity's four DeviceSettingItem fields to views found by id in the source
 * view. It routes clicks on the firmware-update and security items to onViewClicked and onClick
 * through debouncing listeners. Those two views are kept so unbind can detach their listeners.
 * unbind clears the activity's fields and works only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class UserAppSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; that null is how a second call is detected.
     */
    private UserAppSettingsActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewFirmwareUpdate;

    private View viewSecurity;

    public UserAppSettingsActivity_ViewBinding(final UserAppSettingsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mSsiSound = Utils.findRequiredViewAsType(source, R.id.ssi_sound, "field 'mSsiSound'", DeviceSettingItem.class);
        target.mSsiVibrator = Utils.findRequiredViewAsType(source, R.id.ssi_vibrator, "field 'mSsiVibrator'", DeviceSettingItem.class);
        // One lookup serves both the field and the click handler; castView then checks the type.
        View view = Utils.findRequiredView(source, R.id.ssi_firmware_update, "field 'mSsiFirmwareUpdate' and method 'onViewClicked'");
        target.mSsiFirmwareUpdate = Utils.castView(view, R.id.ssi_firmware_update, "field 'mSsiFirmwareUpdate'", DeviceSettingItem.class);
        this.viewFirmwareUpdate = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap opens one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_security, "field 'mSsiSecurity' and method 'onClick'");
        target.mSsiSecurity = Utils.castView(view, R.id.ssi_security, "field 'mSsiSecurity'", DeviceSettingItem.class);
        this.viewSecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        UserAppSettingsActivity boundTarget = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (boundTarget != null) {
            this.target = null;
            boundTarget.mSsiSound = null;
            boundTarget.mSsiVibrator = null;
            boundTarget.mSsiFirmwareUpdate = null;
            boundTarget.mSsiSecurity = null;
            this.viewFirmwareUpdate.setOnClickListener(null);
            this.viewFirmwareUpdate = null;
            this.viewSecurity.setOnClickListener(null);
            this.viewSecurity = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
