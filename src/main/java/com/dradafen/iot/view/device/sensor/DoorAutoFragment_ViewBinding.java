/*
 * Binds DoorAutoFragment's recycler view and add button out of a given root view and sends
 * add-button clicks to the fragment's no-argument onViewClicked. unbind reverses this and may run
 * only once per binding.
 */
package com.dradafen.iot.view.device.sensor;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class DoorAutoFragment_ViewBinding implements Unbinder {
  private DoorAutoFragment target;

  /**
   * Kept only so that unbind can detach the click listener, because tvAdd on the fragment is
   * nulled first.
   */
  private View tvAddView;

  @UiThread
  public DoorAutoFragment_ViewBinding(final DoorAutoFragment target, View source) {
    this.target = target;

    View view;
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorAutoFragment target = this.target;
    // A second unbind fails here instead of silently passing, because target is cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuto = null;
    target.tvAdd = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
