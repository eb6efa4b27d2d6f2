/*
 * Binds AutoMyFragment's view fields to views found by id in the inflated layout, and sets them
 * back to null on unbind. findRequiredViewAsType throws if a view is absent or of a different
 * type, so layout and fields must match.
 */
package com.dradafen.iot.view.auto.my;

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

public class AutoMyFragment_ViewBinding implements Unbinder {
  private AutoMyFragment target;

  public AutoMyFragment_ViewBinding(AutoMyFragment target, View source) {
    this.target = target;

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
    // The target is nulled before the fields are cleared, so a second unbind call throws
    // IllegalStateException rather than clearing twice.
    AutoMyFragment target = this.target;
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
