/*
 * Assigns the activity's RecyclerView field from the layout's rv id, and nulls it on unbind.
 * findRequiredViewAsType fails when that view is missing or is not a RecyclerView.
 */
package com.dradafen.iot.view.device.upgrade;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DeviceUpdateActivity2_ViewBinding implements Unbinder {
  private DeviceUpdateActivity2 target;

  public DeviceUpdateActivity2_ViewBinding(DeviceUpdateActivity2 target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceUpdateActivity2 target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
