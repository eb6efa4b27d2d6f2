/*
 * Wires LuminationSensorConActivity's views and clicks. The constructor looks up each required
 * view by id in source, casts it, and stores it in the activity's field. It also attaches
 * debouncing click listeners: tb_menu calls onViewClicked, and both rl_item and rl_item2 call
 * onClick with the tapped view, which switches on its id. unbind reverses all of this and can run
 * only once, because a second call throws.
 */
package com.dradafen.iot.view.auto.condition;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class LuminationSensorConActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private LuminationSensorConActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View tbMenuView;

  private View rlItemView;

  private View rlItem2View;

  public LuminationSensorConActivity_ViewBinding(LuminationSensorConActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tb_menu; the string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    tbMenuView = view;
    // Debouncing suppresses rapid repeat taps, so a double tap does not save and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mItemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'mItemContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'mRlItem' and method 'onClick'");
    target.mRlItem = Utils.castView(view, R.id.rl_item, "field 'mRlItem'", RelativeLayout.class);
    rlItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell rl_item from rl_item2 by id.
        target.onClick(p0);
      }
    });
    target.mItemContent2 = Utils.findRequiredViewAsType(source, R.id.item_content2, "field 'mItemContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item2, "field 'mRlItem2' and method 'onClick'");
    target.mRlItem2 = Utils.castView(view, R.id.rl_item2, "field 'mRlItem2'", RelativeLayout.class);
    rlItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuminationSensorConActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mItemTitle = null;
    target.mItemContent = null;
    target.mRlItem = null;
    target.mItemContent2 = null;
    target.mRlItem2 = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    tbMenuView.setOnClickListener(null);
    tbMenuView = null;
    rlItemView.setOnClickListener(null);
    rlItemView = null;
    rlItem2View.setOnClickListener(null);
    rlItem2View = null;
  }
}
