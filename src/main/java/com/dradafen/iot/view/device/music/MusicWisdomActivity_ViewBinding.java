/*
 * Connects MusicWisdomActivity's fields to the twelve views it looks up under source; only tb_menu
 * gets a click listener, which calls onViewClicked to save the order. unbind nulls all twelve
 * fields and detaches that listener, and a second call throws IllegalStateException.
 */
package com.dradafen.iot.view.device.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class MusicWisdomActivity_ViewBinding implements Unbinder {
  private MusicWisdomActivity target;

  /**
   * Kept so unbind can remove the listener from the menu view.
   */
  private View menuView;

  /**
   * Every lookup is required: a missing id or a view of another type throws, so the layout set in
   * initData2 must contain all twelve ids.
   */
  public MusicWisdomActivity_ViewBinding(final MusicWisdomActivity target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvGatewayTitle = Utils.findRequiredViewAsType(source, R.id.tv_gateway_title, "field 'mTvGatewayTitle'", TextView.class);
    // rl_empty is bound as a plain View, so any view type is accepted for it.
    target.mRlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mRlEmpty'");
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The no-argument onViewClicked is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mItemSelectAll = Utils.findRequiredViewAsType(source, R.id.item_select_all, "field 'mItemSelectAll'", TextView.class);
    target.mItemSort = Utils.findRequiredViewAsType(source, R.id.item_sort, "field 'mItemSort'", TextView.class);
    target.mItemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'mItemDelete'", TextView.class);
    target.mItemCancel = Utils.findRequiredViewAsType(source, R.id.item_cancel, "field 'mItemCancel'", TextView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'mLlBottomMenu'", RelativeLayout.class);
    // mTvNoData is read from the tv_empty id.
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvNoData'", TextView.class);
    target.mTbLeftMenu = Utils.findRequiredViewAsType(source, R.id.tb_left_menu, "field 'mTbLeftMenu'", TextView.class);
    target.mTbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'mTbBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    MusicWisdomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mTvGatewayTitle = null;
    target.mRlEmpty = null;
    target.mTbMenu = null;
    target.mItemSelectAll = null;
    target.mItemSort = null;
    target.mItemDelete = null;
    target.mItemCancel = null;
    target.mLlBottomMenu = null;
    target.mTvNoData = null;
    target.mTbLeftMenu = null;
    target.mTbBack = null;

    // The listener captures target, so detaching it removes the view's reference to the activity.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
