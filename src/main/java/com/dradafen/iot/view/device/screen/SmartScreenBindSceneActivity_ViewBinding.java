/*
 * Wires SmartScreenBindSceneActivity's view fields and click handlers to its inflated layout, in
 * ButterKnife's binding-class form. The constructor looks up each view by id, stores it in the
 * activity, and attaches debounced click listeners to the title menu and the four bottom-menu
 * buttons. unbind reverses this by nulling the fields and removing those listeners. The button
 * views are kept in private fields so unbind can reach them after the activity's fields are
 * cleared.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SmartScreenBindSceneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SmartScreenBindSceneActivity target;

  /**
   * Kept only so unbind can detach the title menu's click listener.
   */
  private View tbMenuView;

  private View itemSelectAllView;

  private View itemSortView;

  private View itemDeleteView;

  private View itemCancelView;

  /**
   * findRequiredView and castView throw if an id is missing from the layout or its view has
   * another type, so a layout change fails here rather than later.
   */
  public SmartScreenBindSceneActivity_ViewBinding(SmartScreenBindSceneActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The title menu calls the no-argument overload, which saves the bound rows and opens the
        // binding page.
        target.onViewClicked();
      }
    });
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    itemSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The four bottom buttons share the View overload, which switches on the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sort, "field 'mItemSort' and method 'onViewClicked'");
    target.mItemSort = Utils.castView(view, R.id.item_sort, "field 'mItemSort'", TextView.class);
    itemSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "field 'mItemDelete' and method 'onViewClicked'");
    target.mItemDelete = Utils.castView(view, R.id.item_delete, "field 'mItemDelete'", TextView.class);
    itemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "field 'mItemCancel' and method 'onViewClicked'");
    target.mItemCancel = Utils.castView(view, R.id.item_cancel, "field 'mItemCancel'", TextView.class);
    itemCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SmartScreenBindSceneActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvGatewayTitle = null;
    target.mRlEmpty = null;
    target.mTbMenu = null;
    target.mTvNoData = null;
    target.mItemSelectAll = null;
    target.mItemSort = null;
    target.mItemDelete = null;
    target.mItemCancel = null;
    target.mLlBottomMenu = null;

    // Listeners are detached so the views no longer hold a path back to the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    itemSelectAllView.setOnClickListener(null);
    itemSelectAllView = null;
    itemSortView.setOnClickListener(null);
    itemSortView = null;
    itemDeleteView.setOnClickListener(null);
    itemDeleteView = null;
    itemCancelView.setOnClickListener(null);
    itemCancelView = null;
  }
}
