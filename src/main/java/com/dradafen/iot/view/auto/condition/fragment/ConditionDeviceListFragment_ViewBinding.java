/*
 * Finds the RecyclerView with id rv_device in the fragment's root view and assigns it to rvDevice,
 * failing if the view is missing or of another type. unbind clears the field and may run only
 * once.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ConditionDeviceListFragment_ViewBinding implements Unbinder {
  private ConditionDeviceListFragment target;

  public ConditionDeviceListFragment_ViewBinding(ConditionDeviceListFragment target, View source) {
    this.target = target;

    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConditionDeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
  }
}
