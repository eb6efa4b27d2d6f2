/*
 * Wires SmartScreenConditionSelectActivity's four view fields and two click handlers. Each
 * required view is looked up by id in source and cast. tb_menu triggers onViewClicked, and rl_item
 * triggers onViewClicked2, which takes no view argument. unbind clears the fields and listeners
 * and throws if called again.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class SmartScreenConditionSelectActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SmartScreenConditionSelectActivity target;

  private View tbMenuView;

  private View rlItemView;

  public SmartScreenConditionSelectActivity_ViewBinding(
      SmartScreenConditionSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tb_menu; the string describes the binding for
    // that error.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'onViewClicked2'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    rlItemView = view;
    // Debounced, so rapid repeat taps do not open several picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
  }

  @Override
  public void unbind() {
    SmartScreenConditionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mRlItem = null;

    // Detaching the listeners drops their captured reference to the activity.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    rlItemView.setOnClickListener(null);
    rlItemView = null;
  }
}
