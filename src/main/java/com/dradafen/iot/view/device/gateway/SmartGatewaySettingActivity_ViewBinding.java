/*
 * Binds SmartGatewaySettingActivity's views in ButterKnife style. The title is looked up and
 * assigned, and eight views (seven DeviceSettingItem rows and one Button) are looked up, cast,
 * assigned into the activity and given debouncing click listeners that all call
 * target.onViewClicked. Each clickable view is also kept in a field of this binder so unbind can
 * null the activity fields and detach every listener. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.dradafen.iot.view.device.gateway;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SmartGatewaySettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses null to detect a repeated call.
   */
  private SmartGatewaySettingActivity target;

  /**
   * Views kept only so unbind can remove their listeners.
   */
  private View updateNameView;

  private View roomView;

  private View deviceDeleteView;

  private View macView;

  private View updateDeviceView;

  private View deviceTimezoneView;

  private View deviceBindView;

  private View securityView;

  public SmartGatewaySettingActivity_ViewBinding(final SmartGatewaySettingActivity target,
      View source) {
    this.target = target;

    View view;
    // The title is only assigned and gets no click listener here; the activity adds its own
    // long-click listener to it.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    // findRequiredView throws if source lacks the id, naming the field and method from this
    // description string.
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    updateNameView = view;
    // Debouncing drops an immediate repeat tap, so onViewClicked sees one click per quick burst.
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
    // Cast to Button, unlike the DeviceSettingItem rows; castView fails if the layout's view has
    // another type.
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deviceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ssi_mac gets a listener too, but onViewClicked has no case for its id, so its taps reach the
    // default branch.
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
    deviceTimezoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
    target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
    deviceBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The security item's clicks lead to the mode toggle in the activity.
    view = Utils.findRequiredView(source, R.id.ssi_security, "field 'ssiSecurity' and method 'onViewClicked'");
    target.ssiSecurity = Utils.castView(view, R.id.ssi_security, "field 'ssiSecurity'", DeviceSettingItem.class);
    securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SmartGatewaySettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled so the activity no longer refers to views of the released layout.
    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mTvDeviceDelete = null;
    target.mSsiMac = null;
    target.mSsiUpdateDevice = null;
    target.mSsiDeviceTimezone = null;
    target.mSsiDeviceBind = null;
    target.ssiSecurity = null;

    // Each anonymous listener captures target, so it is detached before the view reference is
    // dropped.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    deviceDeleteView.setOnClickListener(null);
    deviceDeleteView = null;
    macView.setOnClickListener(null);
    macView = null;
    updateDeviceView.setOnClickListener(null);
    updateDeviceView = null;
    deviceTimezoneView.setOnClickListener(null);
    deviceTimezoneView = null;
    deviceBindView.setOnClickListener(null);
    deviceBindView = null;
    securityView.setOnClickListener(null);
    securityView = null;
  }
}
