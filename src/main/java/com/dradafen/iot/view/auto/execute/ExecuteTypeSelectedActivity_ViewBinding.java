/*
 * Binds ExecuteTypeSelectedActivity's two choice views, cl_wisdom and cl_device, and sends taps on
 * both to onViewClicked, which tells them apart by view id. Only cl_wisdom is also stored in a
 * field, because initViews may hide it. unbind clears that field and both listeners, and throws if
 * called twice.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ExecuteTypeSelectedActivity_ViewBinding implements Unbinder {
  private ExecuteTypeSelectedActivity target;

  private View clWisdomView;

  private View clDeviceView;

  public ExecuteTypeSelectedActivity_ViewBinding(final ExecuteTypeSelectedActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_wisdom, "field 'clWisdom' and method 'onViewClicked'");
    // castView checks that the view is a ConstraintLayout before assigning it.
    target.clWisdom = Utils.castView(view, R.id.cl_wisdom, "field 'clWisdom'", ConstraintLayout.class);
    clWisdomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_device, "method 'onViewClicked'");
    clDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    ExecuteTypeSelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clWisdom = null;

    clWisdomView.setOnClickListener(null);
    clWisdomView = null;
    clDeviceView.setOnClickListener(null);
    clDeviceView = null;
  }
}
