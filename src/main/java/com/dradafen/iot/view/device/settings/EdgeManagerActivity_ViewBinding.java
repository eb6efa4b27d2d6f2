/*
 * Binds EdgeManagerActivity's views from the given root by id, and routes clicks on the
 * select-all, one-connect, delete and cancel views to onMenuViewClicked. The four clickable views
 * are kept in fields so that unbind can remove their listeners. unbind nulls the target first and
 * can run only once.
 */
package com.dradafen.iot.view.device.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class EdgeManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EdgeManagerActivity target;

  public EdgeManagerActivity_ViewBinding(EdgeManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view has another type, so every id here must exist in the bound layout.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvEdgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_edge_title, "field 'mTvEdgeTitle'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTbMenu = Utils.findRequiredViewAsType(source, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onMenuViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    selectAllView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables on the next
    // main-loop pass. onMenuViewClicked adds its own per-id check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    target.mTbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_connect, "field 'mTvOneConnect' and method 'onMenuViewClicked'");
    target.mTvOneConnect = Utils.castView(view, R.id.tv_one_connect, "field 'mTvOneConnect'", TextView.class);
    oneConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    target.mRlEdgeTitle = Utils.findRequiredViewAsType(source, R.id.rl_edge_title, "field 'mRlEdgeTitle'", RelativeLayout.class);
    // The delete and cancel views have no field on the activity, only a click handler, so these
    // binding fields are their only stored reference.
    view = Utils.findRequiredView(source, R.id.menu_delete, "method 'onMenuViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onMenuViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EdgeManagerActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvEdgeTitle = null;
    target.mLlEmpty = null;
    target.mTbMenu = null;
    target.mLlBottomMenu = null;
    target.mItemSelectAll = null;
    target.mTbTitle = null;
    target.mTvOneConnect = null;
    target.mRlEdgeTitle = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    oneConnectView.setOnClickListener(null);
    oneConnectView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
  private View selectAllView;
  private View oneConnectView;
  private View deleteView;
  private View cancelView;
}
