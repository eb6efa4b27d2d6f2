/*
 * Connects a SceneBindActivity to its layout. The constructor finds each required view in the
 * source view, stores it in the activity's fields, and attaches debouncing click listeners that
 * call onViewClicked and onMenuViewClicked. unbind later clears those fields and listeners. The
 * delete and menu views are kept here so unbind can detach their listeners.
 */
package com.dradafen.iot.view.device.panel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SceneBindActivity_ViewBinding implements Unbinder {
  private SceneBindActivity target;

  private View deleteView;

  private View menuView;

  public SceneBindActivity_ViewBinding(final SceneBindActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The delete view is both a field and a click target, so it is found once and then cast. The
    // description names both uses for the error raised when the view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SceneBindActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the released activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
