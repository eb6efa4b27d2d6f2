/*
 * Assigns the Wi-Fi, BLE and MCU row containers of BleDeviceUpdateActivity2 from the inflated
 * layout, and clears them again on unbind. findRequiredViewAsType fails when an id is absent or
 * its view has another type.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BleDeviceUpdateActivity2_ViewBinding implements Unbinder {
  private BleDeviceUpdateActivity2 target;

  public BleDeviceUpdateActivity2_ViewBinding(BleDeviceUpdateActivity2 target, View source) {
    this.target = target;

    target.mLlWifi = Utils.findRequiredViewAsType(source, R.id.item_wifi, "field 'mLlWifi'", LinearLayout.class);
    target.mLlBle = Utils.findRequiredViewAsType(source, R.id.item_ble, "field 'mLlBle'", LinearLayout.class);
    target.mLlMcu = Utils.findRequiredViewAsType(source, R.id.item_mcu, "field 'mLlMcu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BleDeviceUpdateActivity2 target = this.target;
    // Unbinding a second time throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWifi = null;
    target.mLlBle = null;
    target.mLlMcu = null;
  }
}
