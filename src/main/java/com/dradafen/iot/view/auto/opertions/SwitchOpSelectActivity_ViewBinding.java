/*
 * Finds SwitchOpSelectActivity's list view by id and routes debounced clicks on tb_menu to
 * onViewClicked. unbind clears both the list view and the listener, and it may run only once.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SwitchOpSelectActivity_ViewBinding implements Unbinder {
  private SwitchOpSelectActivity target;

  private View viewTbMenu;

  public SwitchOpSelectActivity_ViewBinding(final SwitchOpSelectActivity target, View source) {
    this.target = target;

    View view;
    // This throws when the layout has no rv view or it is not a RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchOpSelectActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
  }
}
