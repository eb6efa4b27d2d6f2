/*
 * Binds IRCustomHelpActivity's countdown label tv_time into tvTime; unbind clears that field and
 * throws if the binding was already released.
 */
package com.dradafen.iot.view.device.ir.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class IRCustomHelpActivity_ViewBinding implements Unbinder {
  private IRCustomHelpActivity target;

  public IRCustomHelpActivity_ViewBinding(IRCustomHelpActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    IRCustomHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
