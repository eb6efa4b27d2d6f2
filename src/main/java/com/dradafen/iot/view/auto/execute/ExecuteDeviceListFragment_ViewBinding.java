/*
 * Connects the fragment's rvDevice field to the rv_device view found in the given root, and clears
 * it again on unbind.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ExecuteDeviceListFragment_ViewBinding implements Unbinder {
  private ExecuteDeviceListFragment fragment;

  public ExecuteDeviceListFragment_ViewBinding(ExecuteDeviceListFragment target, View source) {
    this.fragment = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExecuteDeviceListFragment target = this.fragment;
    // Unbinding a second time throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.rvDevice = null;
  }
}
