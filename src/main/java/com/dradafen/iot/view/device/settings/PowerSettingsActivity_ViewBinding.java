/*
 * Binds the power-memory item of PowerSettingsActivity and routes its clicks, through a debouncing
 * listener that ignores rapid repeats, to onViewClicked.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;

public class PowerSettingsActivity_ViewBinding implements Unbinder {
  private PowerSettingsActivity target;

  private View view;

  public PowerSettingsActivity_ViewBinding(final PowerSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.ssi_power_memory, "field 'ssiPowerMemory' and method 'onViewClicked'");
    target.ssiPowerMemory = Utils.castView(view, R.id.ssi_power_memory, "field 'ssiPowerMemory'", DeviceSettingItem.class);
    // Kept so unbind can detach the listener later.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PowerSettingsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the rest means a second unbind call fails at the null check instead
    // of running twice.
    this.target = null;

    target.ssiPowerMemory = null;

    this.view.setOnClickListener(null);
    this.view = null;
  }
}
