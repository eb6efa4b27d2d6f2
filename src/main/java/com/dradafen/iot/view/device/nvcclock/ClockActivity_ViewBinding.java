/*
 * Binds ClockActivity's empty-state layout and timer list from the inflated view, and sends
 * tb_share clicks through a debouncing listener to onViewClicked. unbind clears both fields and
 * the click listener.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  private View viewTbShare;

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_share, "method 'onViewClicked'");
    viewTbShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    // Nulling target below makes a second unbind call throw here instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.rvTime = null;

    viewTbShare.setOnClickListener(null);
    viewTbShare = null;
  }
}
