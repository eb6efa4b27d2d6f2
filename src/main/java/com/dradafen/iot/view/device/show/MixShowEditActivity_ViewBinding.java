/*
 * Connects MixShowEditActivity's layout to its fields and click handlers with Butterknife. The
 * constructor fills four activity fields and wires six clickable views. The delete button goes to
 * the no-argument onViewClicked and the save menu to onViewClicked1. The select-all, sort,
 * delete-selection and cancel items all go to onViewClicked(View), which tells them apart by view
 * id. unbind clears all of this and may be called only once.
 */
package com.dradafen.iot.view.device.show;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class MixShowEditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MixShowEditActivity target;

  private View tvDeleteView;

  private View itemSelectAllView;

  private View itemSortView;

  private View itemDeleteView;

  private View itemCancelView;

  private View tbMenuView;

  public MixShowEditActivity_ViewBinding(MixShowEditActivity target, View source) {
    this.target = target;

    View view;
    // tv_delete is both the mTvDelete field and the trigger for deleting the whole mix show;
    // castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", Button.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    itemSelectAllView = view;
    // Debouncing drops rapid repeat taps, and the clicked view is passed on so the handler can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv and mLlBottomMenu are bound as fields only and get no listener.
    target.rv = Utils.findRequiredViewAsType(source, R.id.show_rv, "field 'rv'", RecyclerView.class);
    target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
    view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
    itemSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    itemDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    itemCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tb_menu triggers the save action.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked1'");
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
  }

  @Override
  public void unbind() {
    MixShowEditActivity target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDelete = null;
    target.mItemSelectAll = null;
    target.rv = null;
    target.mLlBottomMenu = null;

    // Listeners are detached so the views no longer hold the activity through them.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    itemSelectAllView.setOnClickListener(null);
    itemSelectAllView = null;
    itemSortView.setOnClickListener(null);
    itemSortView = null;
    itemDeleteView.setOnClickListener(null);
    itemDeleteView = null;
    itemCancelView.setOnClickListener(null);
    itemCancelView = null;
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
  }
}
