/*
 * Binds the camera-settings screen's views to fields of CameraSettingsActivity and routes their
 * clicks to its handlers, in the ButterKnife binding style. The constructor finds each view by id
 * in the given source view and keeps each clickable view in a private field. unbind() later clears
 * the activity's fields and detaches those listeners. unbind() may run only once per binding,
 * because a second call finds target null and throws.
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

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  private CameraSettingsActivity target;

  /**
   * These clickable views are stored only so unbind() can remove their listeners.
   */
  private View updateNameView;

  private View roomView;

  private View deleteView;

  private View alarmView;

  private View seniorView;

  private View infoView;

  private View passwordView;

  /**
   * Each view is found and cast before its listener is attached. findRequiredView throws, naming
   * the quoted field or method, if an id is absent from source.
   */
  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    updateNameView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive too close together, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mSsiMac = Utils.findRequiredViewAsType(source, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
    // The alarm and senior rows go to onViewClicked2 instead of onViewClicked, so the activity
    // splits row handling between the two methods.
    view = Utils.findRequiredView(source, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm' and method 'onViewClicked2'");
    target.mSsiDeviceAlarm = Utils.castView(view, R.id.ssi_device_alarm, "field 'mSsiDeviceAlarm'", DeviceSettingItem.class);
    alarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_senior, "field 'mSsiDeviceSenior' and method 'onViewClicked2'");
    target.mSsiDeviceSenior = Utils.castView(view, R.id.ssi_device_senior, "field 'mSsiDeviceSenior'", DeviceSettingItem.class);
    seniorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_info, "field 'mSsiDeviceInfo' and method 'onViewClicked'");
    target.mSsiDeviceInfo = Utils.castView(view, R.id.ssi_device_info, "field 'mSsiDeviceInfo'", DeviceSettingItem.class);
    infoView = view;
    // The info row calls the no-argument onViewClicked overload, so that handler does not receive
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    // The password row is bound only for its click, and no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.ssi_device_password, "method 'onViewClicked2'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingsActivity target = this.target;
    // A null target means unbind() already ran, and this check turns a repeated call into an
    // explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the activity's references to the bound views. mSsiMac has no listener, so it is
    // only cleared here.
    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mTvDeviceDelete = null;
    target.mSsiMac = null;
    target.mSsiDeviceAlarm = null;
    target.mSsiDeviceSenior = null;
    target.mSsiDeviceInfo = null;

    // Each stored view loses its listener, which refers to the activity as target, before the
    // field itself is cleared.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    alarmView.setOnClickListener(null);
    alarmView = null;
    seniorView.setOnClickListener(null);
    seniorView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
  }
}
