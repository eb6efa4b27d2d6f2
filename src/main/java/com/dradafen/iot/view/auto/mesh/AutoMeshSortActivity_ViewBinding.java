/*
 * Assigns the sort screen's list, menu text and empty layout from the layout. A click on the menu
 * calls onClick through ButterKnife's debouncing listener. unbind clears the fields and removes
 * that listener.
 */
package com.dradafen.iot.view.auto.mesh;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class AutoMeshSortActivity_ViewBinding implements Unbinder {
  private AutoMeshSortActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View tbMenuView;

  public AutoMeshSortActivity_ViewBinding(final AutoMeshSortActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onClick'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // The save click goes through the debouncing listener, so a quick repeated tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AutoMeshSortActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mTbMenu = null;
    target.mRlEmpty = null;

    // Detaches the listener so the view no longer holds the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
