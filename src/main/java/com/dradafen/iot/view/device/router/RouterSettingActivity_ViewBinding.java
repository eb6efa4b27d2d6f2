/*
 * Connects RouterSettingActivity to its layout. It looks up the title text and the six setting
 * views in a source view and stores them in the activity's fields. All six setting views get a
 * click listener that calls the activity's onViewClicked, which then dispatches on the view id.
 * unbind reverses this and may be called only once.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class RouterSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null both to detect a second call and to mark the
   * bindings as cleared.
   */
  private RouterSettingActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the activity's
   * own fields have been nulled.
   */
  private View updateNameView;

  private View roomView;

  private View deviceBindView;

  private View rebootView;

  private View resetPwdView;

  private View deleteView;

  public RouterSettingActivity_ViewBinding(final RouterSettingActivity target, View source) {
    this.target = target;

    View view;
    // The title gets no click listener here; its only handler is the long-press listener set in
    // initListeners.
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    // findRequiredView throws if the id is missing from the source view, and castView throws if
    // the view is not a DeviceSettingItem. Either failure stops binding partway through.
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'mSsiUpdateName' and method 'onViewClicked'");
    target.mSsiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'mSsiUpdateName'", DeviceSettingItem.class);
    updateNameView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables on the
    // next main-thread pass, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_room, "field 'mSsiRoom' and method 'onViewClicked'");
    target.mSsiRoom = Utils.castView(view, R.id.ssi_room, "field 'mSsiRoom'", DeviceSettingItem.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_device_bind, "field 'mSsiDeviceBind' and method 'onViewClicked'");
    target.mSsiDeviceBind = Utils.castView(view, R.id.ssi_device_bind, "field 'mSsiDeviceBind'", DeviceSettingItem.class);
    deviceBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_reboot, "field 'mSsiReboot' and method 'onViewClicked'");
    target.mSsiReboot = Utils.castView(view, R.id.ssi_reboot, "field 'mSsiReboot'", DeviceSettingItem.class);
    rebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_reset_pwd, "field 'mSsiResetPwd' and method 'onViewClicked'");
    target.mSsiResetPwd = Utils.castView(view, R.id.ssi_reset_pwd, "field 'mSsiResetPwd'", DeviceSettingItem.class);
    resetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "field 'mTvDeviceDelete' and method 'onViewClicked'");
    // The delete view must be a Button; the other five clickable views are cast to
    // DeviceSettingItem.
    target.mTvDeviceDelete = Utils.castView(view, R.id.tv_device_delete, "field 'mTvDeviceDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local variable so the activity's fields can still be reached after this.target is
    // cleared.
    RouterSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a second unbind throws instead of touching views that were
    // already released.
    this.target = null;

    target.mTbTitle = null;
    target.mSsiUpdateName = null;
    target.mSsiRoom = null;
    target.mSsiDeviceBind = null;
    target.mSsiReboot = null;
    target.mSsiResetPwd = null;
    target.mTvDeviceDelete = null;

    // Removing each listener drops the reference the anonymous listener holds to the activity, so
    // the views no longer reach it after unbinding.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    deviceBindView.setOnClickListener(null);
    deviceBindView = null;
    rebootView.setOnClickListener(null);
    rebootView = null;
    resetPwdView.setOnClickListener(null);
    resetPwdView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
