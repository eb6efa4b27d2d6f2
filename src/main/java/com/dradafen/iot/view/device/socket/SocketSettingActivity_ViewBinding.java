/*
 * Connects SocketSettingActivity's fields and clicks to the views of its inflated layout when
 * ButterKnife.bind is called. The constructor looks up each required view by id, casts it into the
 * activity's field, and routes clicks on five views to onViewClicked through ButterKnife's
 * debouncing listener. unbind reverses this once: it nulls the fields and removes the listeners,
 * and a second call throws.
 */
package com.dradafen.iot.view.device.socket;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class SocketSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; that null is how a second unbind call is detected.
   */
  private SocketSettingActivity activity;

  /**
   * Each view that got a click listener is kept here so unbind can remove it; these are not fields
   * of the activity.
   */
  private View ssiUpdateIconView;
  private View ssiUpdateNameView;
  private View ssiUpdateDeviceView;
  private View deleteView;
  private View menuView;

  public SocketSettingActivity_ViewBinding(final SocketSettingActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws with the quoted description when the id is not in the layout, and
    // castView throws when the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.ssi_update_icon, "field 'ssiUpdateIcon' and method 'onViewClicked'");
    target.ssiUpdateIcon = Utils.castView(view, R.id.ssi_update_icon, "field 'ssiUpdateIcon'", DeviceSettingItem.class);
    this.ssiUpdateIconView = view;
    // The debouncing listener drops clicks on any bound view until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssi_update_name, "field 'ssiUpdateName' and method 'onViewClicked'");
    target.ssiUpdateName = Utils.castView(view, R.id.ssi_update_name, "field 'ssiUpdateName'", DeviceSettingItem.class);
    this.ssiUpdateNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox and, below, the title get an activity field but no click listener, so nothing
    // for them is kept for unbind.
    target.cbUpdate = Utils.findRequiredViewAsType(source, R.id.cb_update, "field 'cbUpdate'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ssi_update_device, "field 'ssiUpdateDevice' and method 'onViewClicked'");
    target.ssiUpdateDevice = Utils.castView(view, R.id.ssi_update_device, "field 'ssiUpdateDevice'", DeviceSettingItem.class);
    this.ssiUpdateDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    // The delete item and the save menu get only a click listener and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_device_delete, "method 'onViewClicked'");
    this.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    this.menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  public void unbind() {
    SocketSettingActivity target = this.activity;
    // Bindings can be cleared only once; the activity reference is dropped before its fields so
    // this check catches any repeat.
    if(target == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.activity = null;
    target.ssiUpdateIcon = null;
    target.ssiUpdateName = null;
    target.cbUpdate = null;
    target.ssiUpdateDevice = null;
    target.tbTitle = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    this.ssiUpdateIconView.setOnClickListener(null);
    this.ssiUpdateIconView = null;
    this.ssiUpdateNameView.setOnClickListener(null);
    this.ssiUpdateNameView = null;
    this.ssiUpdateDeviceView.setOnClickListener(null);
    this.ssiUpdateDeviceView = null;
    this.deleteView.setOnClickListener(null);
    this.deleteView = null;
    this.menuView.setOnClickListener(null);
    this.menuView = null;
  }
}
