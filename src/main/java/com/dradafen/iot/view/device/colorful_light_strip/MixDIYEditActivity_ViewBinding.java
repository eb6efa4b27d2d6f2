/*
 * Binds MixDIYEditActivity's views by id and routes their clicks through
 * DebouncingOnClickListener. The delete button calls onViewClicked() to delete the whole scene,
 * and the toolbar menu calls onViewClicked1 to save. Select all, sort, delete and cancel all call
 * onViewClicked(View), which switches on the view id. The back icon, list and bottom menu are
 * bound without listeners.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class MixDIYEditActivity_ViewBinding implements Unbinder {
  private MixDIYEditActivity target;

  /**
   * Views that received listeners are kept so that unbind can detach them.
   */
  private View viewTvDelete;

  private View viewItemSelectAll;

  private View viewTbMenu;

  private View viewItemSort;

  private View viewItemDelete;

  private View viewItemCancel;

  /**
   * Views are looked up in source, so the layout must already be set; every id looked up here must
   * exist in it, or findRequiredView throws.
   */
  public MixDIYEditActivity_ViewBinding(final MixDIYEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", Button.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_select_all, "field 'mItemSelectAll' and method 'onViewClicked'");
    target.mItemSelectAll = Utils.castView(view, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    viewItemSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked1'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    viewTbMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.show_rv, "field 'rv'", RecyclerView.class);
    target.mLlBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'");
    view = Utils.findRequiredView(source, R.id.item_sort, "method 'onViewClicked'");
    viewItemSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delete, "method 'onViewClicked'");
    viewItemDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cancel, "method 'onViewClicked'");
    viewItemCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException. Otherwise the target fields and the listeners
    // are cleared, so the binding no longer holds the activity.
    MixDIYEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDelete = null;
    target.mItemSelectAll = null;
    target.mTbBack = null;
    target.mTbMenu = null;
    target.rv = null;
    target.mLlBottomMenu = null;

    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewItemSelectAll.setOnClickListener(null);
    viewItemSelectAll = null;
    viewTbMenu.setOnClickListener(null);
    viewTbMenu = null;
    viewItemSort.setOnClickListener(null);
    viewItemSort = null;
    viewItemDelete.setOnClickListener(null);
    viewItemDelete = null;
    viewItemCancel.setOnClickListener(null);
    viewItemCancel = null;
  }
}
