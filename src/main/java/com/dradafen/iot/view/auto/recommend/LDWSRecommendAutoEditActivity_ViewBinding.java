/*
 * Binds the edit activity's views by id and wires two click targets: the delete button calls
 * onDeleteViewClicked and the tb_menu view calls onViewClicked, each through a debouncing
 * listener. The constructor fills the activity's fields, and unbind clears those fields and both
 * listeners.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class LDWSRecommendAutoEditActivity_ViewBinding implements Unbinder {
  private LDWSRecommendAutoEditActivity target;

  private View deleteView;

  private View menuView;

  public LDWSRecommendAutoEditActivity_ViewBinding(LDWSRecommendAutoEditActivity target, View source) {
    this.target = target;

    target.rvAuto = Utils.findRequiredViewAsType(source, R.id.rv_auto, "field 'rvAuto'", RecyclerView.class);
    View view;
    // The same view is stored both as mBtnDelete and in deleteView, so unbind can remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onDeleteViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteViewClicked();
      }
    });
    target.mRlEffectTime = Utils.findRequiredViewAsType(source, R.id.rl_effect_time, "field 'mRlEffectTime'", RelativeLayout.class);
    // No field holds this view, so menuView keeps it for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LDWSRecommendAutoEditActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuto = null;
    target.mBtnDelete = null;
    target.mRlEffectTime = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
