/*
 * Connects ExecuteSceneBindActivity's views to its fields and sends taps on the title-bar menu
 * view (tb_menu) to onMenuViewClicked, the Save action. The constructor looks up each required
 * view inside source. unbind clears those fields and the menu listener, and can run only once.
 */
package com.dradafen.iot.view.auto.execute;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExecuteSceneBindActivity_ViewBinding implements Unbinder {
  private ExecuteSceneBindActivity target;

  private View menuView;

  public ExecuteSceneBindActivity_ViewBinding(final ExecuteSceneBindActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mItemParent = Utils.findRequiredViewAsType(source, R.id.item_parent, "field 'mItemParent'", RelativeLayout.class);
    // The menu view is kept in a field so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onMenuViewClicked'");
    menuView = view;
    // The debouncing listener ignores rapid repeat taps, so one double tap does not run Save
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMenuViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExecuteSceneBindActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRv = null;
    target.mTvDelete = null;
    target.mItemParent = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
