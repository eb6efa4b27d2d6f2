/*
 * Routes clicks on the manual and device rows of ConditionSelectedActivity to its onViewClicked
 * and detaches them on unbind; no view fields are bound.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ConditionSelectedActivity_ViewBinding implements Unbinder {
  private ConditionSelectedActivity target;

  private View manualView;

  private View deviceView;

  public ConditionSelectedActivity_ViewBinding(final ConditionSelectedActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when cl_manual is missing from the layout, so both rows must exist
    // in it.
    view = Utils.findRequiredView(source, R.id.cl_manual, "method 'onViewClicked'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_device, "method 'onViewClicked'");
    deviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConditionSelectedActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    manualView.setOnClickListener(null);
    manualView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
  }
}
