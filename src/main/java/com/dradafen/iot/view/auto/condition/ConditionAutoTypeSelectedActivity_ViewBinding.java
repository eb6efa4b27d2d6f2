/*
 * Binds the two icon fields of ConditionAutoTypeSelectedActivity and routes clicks on the timing
 * and device rows to its onViewClicked. It keeps the two row views so that unbind can detach their
 * listeners.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ConditionAutoTypeSelectedActivity_ViewBinding implements Unbinder {
  private ConditionAutoTypeSelectedActivity target;

  private View timingView;

  private View deviceView;

  public ConditionAutoTypeSelectedActivity_ViewBinding(final ConditionAutoTypeSelectedActivity target,
      View source) {
    this.target = target;

    View view;
    target.mItemIcon1 = Utils.findRequiredViewAsType(source, R.id.item_icon1, "field 'mItemIcon1'", ImageView.class);
    target.mItemIcon2 = Utils.findRequiredViewAsType(source, R.id.item_icon2, "field 'mItemIcon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_timing, "method 'onViewClicked'");
    timingView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap does not start two activities.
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
    ConditionAutoTypeSelectedActivity target = this.target;
    // A second unbind throws; fields and listeners are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemIcon1 = null;
    target.mItemIcon2 = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, which they
    // hold through target.
    timingView.setOnClickListener(null);
    timingView = null;
    deviceView.setOnClickListener(null);
    deviceView = null;
  }
}
