/*
 * Binds ShowSortActivity's top-bar views and list from a root view and sends save-menu clicks to
 * onViewClicked. unbind clears the fields and the listener.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ShowSortActivity_ViewBinding implements Unbinder {
  private ShowSortActivity target;

  private View menuView;

  public ShowSortActivity_ViewBinding(final ShowSortActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent or of another type, so the layout
    // needs all three ids.
    target.mSelectAllTop = Utils.findRequiredViewAsType(source, R.id.select_all_top, "field 'mSelectAllTop'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    // Only the save menu gets a listener, and the view is kept so unbind can remove it.
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShowSortActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectAllTop = null;
    target.mRv = null;
    target.mRlTop = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
