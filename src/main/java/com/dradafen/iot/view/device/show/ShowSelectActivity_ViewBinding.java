/*
 * Binds ShowSelectActivity's select-all view and list from a root view and sends clicks on the
 * select-all view and the save menu to onViewClicked. unbind detaches both listeners and clears
 * the fields.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ShowSelectActivity_ViewBinding implements Unbinder {
  private ShowSelectActivity target;

  private View selectAllTopView;

  private View tbMenuView;

  public ShowSelectActivity_ViewBinding(final ShowSelectActivity target, View source) {
    this.target = target;

    View view;
    // The select-all view is both stored on the activity and clickable; its listener ignores
    // repeat clicks that arrive before the previous one is processed.
    view = Utils.findRequiredView(source, R.id.select_all_top, "field 'mSelectAllTop' and method 'onViewClicked'");
    target.mSelectAllTop = Utils.castView(view, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    selectAllTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The save menu has no activity field, only a click listener, so the view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShowSelectActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the listeners stops the views and the activity from
    // referencing each other.
    target.mSelectAllTop = null;
    target.mRv = null;

    selectAllTopView.setOnClickListener(null);
    selectAllTopView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
