/*
 * Wires the camera alarm settings layout to its activity. The constructor looks up the title and
 * the three setting rows, stores them in the activity's fields and sends each row's clicks through
 * a debouncing listener to onViewClicked. It keeps its own references to the clickable views so
 * that unbind can detach those listeners and clear every field it set.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class CameraAlarmSettingsActivity_ViewBinding implements Unbinder {
    private CameraAlarmSettingsActivity target;

    private View alarmView;
    private View alarmSoundView;
    private View seniorView;

    public CameraAlarmSettingsActivity_ViewBinding(final CameraAlarmSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
        // The description string appears only in the error raised when the id is not found in the
        // layout.
        view = Utils.findRequiredView(source, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm' and method 'onViewClicked'");
        target.mSsiDeviceAlarm = Utils.castView(view, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm'", DeviceSettingItem.class);
        alarmView = view;
        // A debouncing listener drops a click that comes right after another, so a double tap
        // produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_alarm_sound, "field 'mSsiDeviceAlarmSound' and method 'onViewClicked'");
        target.mSsiDeviceAlarmSound = Utils.castView(view, R.id.ssi_device_alarm_sound, "field 'mSsiDeviceAlarmSound'", DeviceSettingItem.class);
        alarmSoundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ssi_device_senior, "field 'mSsiDeviceSenior' and method 'onViewClicked'");
        target.mSsiDeviceSenior = Utils.castView(view, R.id.ssi_device_senior, "field 'mSsiDeviceSenior'", DeviceSettingItem.class);
        seniorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraAlarmSettingsActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated call fails before it touches any view.
        this.target = null;

        target.mTbTitle = null;
        target.mSsiDeviceAlarm = null;
        target.mSsiDeviceAlarmSound = null;
        target.mSsiDeviceSenior = null;

        // Removing the listeners means the views no longer hold this binding or, through it, the
        // activity.
        this.alarmView.setOnClickListener(null);
        this.alarmView = null;
        this.alarmSoundView.setOnClickListener(null);
        this.alarmSoundView = null;
        this.seniorView.setOnClickListener(null);
        this.seniorView = null;
    }
}
