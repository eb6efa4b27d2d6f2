/*
 * Binder for RobotVerifyDialog. Its constructor looks up the required item_title TextView in the
 * source view and then throws. Its unbind always throws IllegalStateException.
 */
package com.dradafen.iot.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class RobotVerifyDialog_ViewBinding implements Unbinder {

  public RobotVerifyDialog_ViewBinding(RobotVerifyDialog target, View source) {
    TextView itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
