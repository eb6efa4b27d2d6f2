/*
 * Binds BodyAutoFragment's rv_auto and tv_add from a root view, routing tv_add clicks to
 * onViewClicked through a debouncing listener, and undoes those bindings in unbind.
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

public class BodyAutoFragment_ViewBinding implements Unbinder {
  private BodyAutoFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewTvAdd;

  @UiThread
  public BodyAutoFragment_ViewBinding(final BodyAutoFragment target, View source) {
    this.target = target;

    View view;
    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    viewTvAdd = view;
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
    BodyAutoFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuto = null;
    target.tvAdd = null;

    // Removing the listener drops the view's reference to the fragment.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
