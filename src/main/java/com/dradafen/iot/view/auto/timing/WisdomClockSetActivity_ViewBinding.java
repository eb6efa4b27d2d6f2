/*
 * Wires WisdomClockSetActivity to its layout: the constructor fills four view fields by id with a
 * type check and gives the tb_menu view a debounced click listener that calls onViewClicked.
 * unbind undoes this once, clearing the fields and detaching the listener; a second call throws
 * IllegalStateException because target is already null.
 */
package com.dradafen.iot.view.auto.timing;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class WisdomClockSetActivity_ViewBinding implements Unbinder {
  private WisdomClockSetActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View menuView;

  public WisdomClockSetActivity_ViewBinding(final WisdomClockSetActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing from source or the view
    // has another type.
    target.mItemRepeat = Utils.findRequiredViewAsType(source, R.id.item_repeat, "field 'mItemRepeat'", RelativeLayout.class);
    target.mRvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'mRvRepeat'", RecyclerView.class);
    target.mItemRepeatContent = Utils.findRequiredViewAsType(source, R.id.item_repeat_content, "field 'mItemRepeatContent'", TextView.class);
    target.rvSetting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rvSetting'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tb_menu, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WisdomClockSetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mItemRepeat = null;
    target.mRvRepeat = null;
    target.mItemRepeatContent = null;
    target.rvSetting = null;

    menuView.setOnClickListener(null);
    menuView = null;
  }
}
