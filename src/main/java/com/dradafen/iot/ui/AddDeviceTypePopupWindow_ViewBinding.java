/*
 * Finds the popup's five views in the inflated layout by id, stores them in its fields, and clears
 * those fields again on unbind.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AddDeviceTypePopupWindow_ViewBinding implements Unbinder {
  private AddDeviceTypePopupWindow target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and names the field in
   * the message.
   */
  public AddDeviceTypePopupWindow_ViewBinding(AddDeviceTypePopupWindow target, View source) {
    this.target = target;

    target.mItemCable = Utils.findRequiredViewAsType(source, R.id.item_cable, "field 'mItemCable'", TextView.class);
    target.mItemBle = Utils.findRequiredViewAsType(source, R.id.item_ble, "field 'mItemBle'", TextView.class);
    target.mItemWifi = Utils.findRequiredViewAsType(source, R.id.item_wifi, "field 'mItemWifi'", TextView.class);
    target.mItemAp = Utils.findRequiredViewAsType(source, R.id.item_ap, "field 'mItemAp'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddDeviceTypePopupWindow target = this.target;
    // Unbind works only once, because target is nulled on the first call and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemCable = null;
    target.mItemBle = null;
    target.mItemWifi = null;
    target.mItemAp = null;
    target.mRlParent = null;
  }
}
