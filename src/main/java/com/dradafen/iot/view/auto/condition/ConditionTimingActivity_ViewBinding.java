/*
 * Binds ConditionTimingActivity's repeat row, its three lists and the repeat text. Clicks on the
 * repeat row go to onViewClicked, and clicks on the title-bar menu go to onViewMenuClicked, the
 * save action.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ConditionTimingActivity_ViewBinding implements Unbinder {
  private ConditionTimingActivity target;

  private View repeatView;

  private View menuView;

  public ConditionTimingActivity_ViewBinding(final ConditionTimingActivity target, View source) {
    this.target = target;

    View view;
    // The same view is stored as mItemRepeat and also gets the click listener; castView throws if
    // it is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.item_repeat, "field 'mItemRepeat' and method 'onViewClicked'");
    target.mItemRepeat = Utils.castView(view, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mRvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'mRvType'", RecyclerView.class);
    target.mRvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'mRvTime'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    // findRequiredView throws if tb_menu is not found under source, so the menu view must be part
    // of the bound layout.
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewMenuClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a second tap on save that arrives before the first is handled is dropped
        // rather than running the duplicate check and save again.
        target.onViewMenuClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConditionTimingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws; only the first call clears the fields and listeners.
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mRvType = null;
    target.mRvTime = null;
    target.mItemRepeatContent = null;

    repeatView.setOnClickListener(null);
    repeatView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
