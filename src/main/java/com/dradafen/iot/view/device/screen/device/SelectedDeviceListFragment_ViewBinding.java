/*
 * Binds the fragment's rv_device RecyclerView into rvDevice with ButterKnife; unbind clears it
 * once and throws on a second call.
 */
package com.dradafen.iot.view.device.screen.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SelectedDeviceListFragment_ViewBinding implements Unbinder {
  private SelectedDeviceListFragment target;

  public SelectedDeviceListFragment_ViewBinding(SelectedDeviceListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_device, since the view is required.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectedDeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
  }
}
