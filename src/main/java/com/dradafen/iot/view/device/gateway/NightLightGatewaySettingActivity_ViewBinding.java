/*
 * Connects the settings layout to NightLightGatewaySettingActivity: each view is found in source
 * by id, cast and stored in the activity's field. Seven items also get a debouncing click listener
 * that forwards to onViewClicked; the title gets none. unbind undoes both steps and can run only
 * once per binding.
 */
package com.dradafen.iot.view.device.gateway;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class NightLightGatewaySettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NightLightGatewaySettingActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View updateNameView;
  private View roomView;
  private View deleteView;
  private View macView;
  private View updateDeviceView;
  private View timezoneView;
  private View bindView;

  @UiThread
  public NightLightGatewaySettingActivity_ViewBinding(NightLightGatewaySettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view is not a
    // TextView; the string names the field in that error.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    updateNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    // The MAC item gets a listener too, though onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.ssi_mac, "field 'mSsiMac' and method 'onViewClicked'");
    target.mSsiMac = Utils.castView(view, R.id.ssi_mac, "field 'mSsiMac'", DeviceSettingItem.class);
    macView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'mSsiUpdateDevice' and method 'onViewClicked'");
    target.mSsiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'mSsiUpdateDevice'", DeviceSettingItem.class);
    updateDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ssi_device_timezone, "field 'mSsiDeviceTimezone' and method 'onViewClicked'");
    target.mSsiDeviceTimezone = Utils.castView(view, R.id.ssi_device_timezone, "field 'mSsiDeviceTimezone'", DeviceSettingItem.class);
    timezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
    target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NightLightGatewaySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails on the check above instead of touching the
    // views again.
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mTvDeviceDelete = null;
    target.mSsiMac = null;
    target.mSsiUpdateDevice = null;
    target.mSsiDeviceTimezone = null;
    target.mSsiDeviceBind = null;

    // Removing each listener drops the listener's reference to the activity before the view
    // reference is released.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    macView.setOnClickListener(null);
    macView = null;
    updateDeviceView.setOnClickListener(null);
    updateDeviceView = null;
    timezoneView.setOnClickListener(null);
    timezoneView = null;
    bindView.setOnClickListener(null);
    bindView = null;
  }
}
