/*
 * Binds LDWSAutoRecommendFragment's views. The constructor looks up seven views by id in the
 * inflated root and assigns them to the target's package-private fields. A lookup throws, naming
 * the field, when the id is absent or the view has a different type. unbind clears the same seven
 * fields and nulls its own target, so a second call throws IllegalStateException. The fragment's
 * createView reaches this class through ButterKnife.bind, and onDestroyView calls unbind.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class LDWSAutoRecommendFragment_ViewBinding implements Unbinder {
  private LDWSAutoRecommendFragment target;

  public LDWSAutoRecommendFragment_ViewBinding(LDWSAutoRecommendFragment target, View source) {
    this.target = target;

    // All seven ids must exist in R.layout.fragment_auto_my, the layout that createView inflates.
    target.rvMy = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rvMy'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ClassicsHeader.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mBtnAddAuto = Utils.findRequiredViewAsType(source, R.id.btn_add_auto, "field 'mBtnAddAuto'", Button.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LDWSAutoRecommendFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMy = null;
    target.refreshLayout = null;
    target.mHeader = null;
    target.mLlContainer = null;
    target.mTvEmpty = null;
    target.mBtnAddAuto = null;
    target.mRlEmpty = null;
  }
}
