/*
 * ButterKnife-style binding for HomeAddPopwindow. Its constructor looks up a required TextView
 * with id item_room in the source view, which fails if that view is missing or has another type,
 * and no popup field receives it.
 */
package com.dradafen.iot.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class HomeAddPopwindow_ViewBinding implements Unbinder {
  public HomeAddPopwindow_ViewBinding(HomeAddPopwindow popwindow, View source) {
    TextView itemRoom = Utils.findRequiredViewAsType(source, R.id.item_room, "field 'mItemRoom'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
