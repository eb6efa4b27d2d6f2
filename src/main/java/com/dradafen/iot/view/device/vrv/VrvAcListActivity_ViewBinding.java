/*
 * Binds VrvAcListActivity's views from the inflated layout by resource id and wires four of them
 * to onViewClicked2 through debouncing click listeners. unbind undoes this: it nulls the
 * activity's view fields and detaches the listeners, and it may run only once.
 */
package com.dradafen.iot.view.device.vrv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VrvAcListActivity_ViewBinding implements Unbinder {
  private VrvAcListActivity target;

  private View tvAddView;
  private View tbSettingView;
  private View openAllView;
  private View closeAllView;

  /**
   * Each findRequired lookup fails if the id is missing from the layout, so the layout must
   * contain all of these views.
   */
  public VrvAcListActivity_ViewBinding(final VrvAcListActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    target.mRlVewContainer = Utils.findRequiredViewAsType(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    target.mItemCurrentTemp = Utils.findRequiredViewAsType(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
    target.mItemUnit = Utils.findRequiredViewAsType(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
    target.mTvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // tv_add is both stored as a field and routed to onViewClicked2. The three listener views that
    // follow are routed only and kept just so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked2'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_setting, "method 'onViewClicked2'");
    tbSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_open_all, "method 'onViewClicked2'");
    openAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_close_all, "method 'onViewClicked2'");
    closeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked2(view);
      }
    });
  }

  @Override
  public void unbind() {
    VrvAcListActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.mRv = null;
    target.mRlVewContainer = null;
    target.mItemCurrentTemp = null;
    target.mItemUnit = null;
    target.mTvOffline = null;
    target.mTvAdd = null;
    target.mRefreshLayout = null;
    target.mTvNum = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tbSettingView.setOnClickListener(null);
    tbSettingView = null;
    openAllView.setOnClickListener(null);
    openAllView = null;
    closeAllView.setOnClickListener(null);
    closeAllView = null;
  }
}
