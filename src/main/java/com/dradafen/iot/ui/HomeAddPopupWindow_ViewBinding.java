/*
 * ButterKnife binding for HomeAddPopupWindow. It fills the two item views and the parent layout,
 * then clears them on the first unbind.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HomeAddPopupWindow_ViewBinding implements Unbinder {
  private HomeAddPopupWindow target;

  public HomeAddPopupWindow_ViewBinding(HomeAddPopupWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mItem1 = Utils.findRequiredViewAsType(source, R.id.item_1, "field 'mItem1'", TextView.class);
    target.mItem2 = Utils.findRequiredViewAsType(source, R.id.item_2, "field 'mItem2'", TextView.class);
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
  }

  /**
   * A second call finds the target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HomeAddPopupWindow target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mItem1 = null;
    target.mItem2 = null;
    target.mRlParent = null;
  }
}
