/*
 * Butter Knife binding for RoomManagerActivity. The constructor finds the activity's views in the
 * source view, stores them in the activity's fields and attaches debounced click listeners that
 * forward to onViewClicked. unbind reverses this exactly once, clearing the activity's fields and
 * detaching every listener the constructor set.
 */
package com.dradafen.iot.view.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RoomManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private RoomManagerActivity target;

  /**
   * These clickable views are held only so that unbind can remove their listeners.
   */
  private View menuView;

  private View selectAllView;

  private View sortView;

  private View deleteView;

  private View cancelView;

  public RoomManagerActivity_ViewBinding(final RoomManagerActivity activity, View source) {
    this.target = activity;

    activity.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", RecyclerView.class);
    // The description string appears in the exception Butter Knife throws when the required view
    // is missing from the layout.
    View tbMenuView = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    activity.mTbMenu = Utils.castView(tbMenuView, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    menuView = tbMenuView;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    tbMenuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The menu button calls the no-argument onViewClicked, while every other button passes the
        // clicked view.
        activity.onViewClicked();
      }
    });
    activity.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
    View mItemSelectAllView = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    activity.mItemSelectAll = Utils.castView(mItemSelectAllView, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    selectAllView = mItemSelectAllView;
    mItemSelectAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    activity.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    activity.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    activity.mTvMyRoom = Utils.findRequiredViewAsType(source, R.id.tv_my_room, "field 'mTvMyRoom'", TextView.class);
    // One local variable is reused for the three views that have no activity field; each is saved
    // in its own member before the variable is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomManagerActivity target = this.target;
    // A second call to unbind fails here, before anything is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so code that runs later in the activity
    // must not use them.
    target.rvRoom = null;
    target.mTbMenu = null;
    target.mLlBottomMenu = null;
    target.mItemSelectAll = null;
    target.mTbBack = null;
    target.mTbLeftMenu = null;
    target.mRlEmpty = null;
    target.mTvMyRoom = null;

    menuView.setOnClickListener(null);
    menuView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
