/*
 * Binds ScreenSceneBindActivity's view fields to views found by id in the given source view, and
 * sends a debounced click on tb_menu to onMenuViewClicked. findRequiredViewAsType throws when a
 * view is missing or is not of the asked type. unbind clears the fields, the stored click view and
 * its listener. A second unbind throws IllegalStateException because target is already null.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScreenSceneBindActivity_ViewBinding implements Unbinder {
  private ScreenSceneBindActivity target;

  /**
   * Kept only so unbind can remove the tb_menu click listener.
   */
  private View viewSource;

  public ScreenSceneBindActivity_ViewBinding(final ScreenSceneBindActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ScreenSceneBindActivity target = this.target;
    // target is set to null below, so this check stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
