/*
 * Connects the activity to its layout: view rv becomes mRv, and tb_menu becomes mTbMenu with a
 * debouncing click listener that calls onViewClicked. unbind undoes this once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class OperateTypeSelectActivity_ViewBinding implements Unbinder {
  private OperateTypeSelectActivity target;

  private View tbMenuView;

  public OperateTypeSelectActivity_ViewBinding(final OperateTypeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }
  @Override
  public void unbind() {
    OperateTypeSelectActivity target = this.target;
    // A second unbind throws because target was cleared the first time. Removing the listener
    // stops the view from keeping the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTbMenu = null;

    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
