package com.dradafen.iot.view.device.vrv;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.b_2;
import butterknife.internal.c_2;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds views of the unit list layout to the activity's fields. Clicks on four views go to
 * onViewClicked2, which switches on the view id.
 */
public class VrvAcListActivity_ViewBinding implements Unbinder {
  private VrvAcListActivity target;

  private View tvAddView;
  private View tbSettingView;
  private View openAllView;
  private View closeAllView;

  public VrvAcListActivity_ViewBinding(final VrvAcListActivity target, View source) {
    this.target = target;

    View view;
    target.tbTitle = c_2.b(source, R.id.tb_title, "field 'tbTitle'", TextView.class);
    target.mRv = c_2.b(source, R.id.rv_device, "field 'mRv'", RecyclerView.class);
    target.mRlVewContainer = c_2.b(source, R.id.rl_vew_container, "field 'mRlVewContainer'", RelativeLayout.class);
    target.mItemCurrentTemp = c_2.b(source, R.id.item_current_temp, "field 'mItemCurrentTemp'", TextView.class);
    target.mItemUnit = c_2.b(source, R.id.item_unit, "field 'mItemUnit'", TextView.class);
    target.mTvOffline = c_2.b(source, R.id.tv_offline, "field 'mTvOffline'", TextView.class);
    // tv_add is both a field and a click target. The same View is kept so its listener can be
    // removed on unbind.
    view = c_2.a(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked2'");
    target.mTvAdd = c_2.a(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onViewClicked2(view);
      }
    });
    target.mRefreshLayout = c_2.b(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTvNum = c_2.b(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // tb_setting, item_open_all and item_close_all get click listeners only and no fields.
    view = c_2.a(source, R.id.tb_setting, "method 'onViewClicked2'");
    tbSettingView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onViewClicked2(view);
      }
    });
    view = c_2.a(source, R.id.item_open_all, "method 'onViewClicked2'");
    openAllView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onViewClicked2(view);
      }
    });
    view = c_2.a(source, R.id.item_close_all, "method 'onViewClicked2'");
    closeAllView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onViewClicked2(view);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Fields and listeners are cleared so the views no
   * longer reference the activity.
   */
  @Override
  public void a() {
    VrvAcListActivity target = this.target;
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
