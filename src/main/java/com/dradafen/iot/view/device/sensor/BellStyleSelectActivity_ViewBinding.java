/*
 * Connects BellStyleSelectActivity to its layout by filling mRv from the rv view and sending
 * debounced clicks on tb_menu to onClick; unbind releases both.
 */
package com.dradafen.iot.view.device.sensor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class BellStyleSelectActivity_ViewBinding implements Unbinder {
  private BellStyleSelectActivity target;

  private View tbMenuView;

  public BellStyleSelectActivity_ViewBinding(BellStyleSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no rv view or that view is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onClick'");
    tbMenuView = view;
    view.setOnClickListener(new 
        DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BellStyleSelectActivity target = this.target;
    // A second unbind is an error, and the target reference is dropped first so this object stops
    // holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
