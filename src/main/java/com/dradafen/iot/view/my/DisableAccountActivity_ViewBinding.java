/*
 * ButterKnife binder for DisableAccountActivity: it finds the bt_ok Button in the source view and
 * stores it in btOk, failing if the id is missing or has another type; unbind clears the field and
 * may run only once.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class DisableAccountActivity_ViewBinding implements Unbinder {
  private DisableAccountActivity target;

  public DisableAccountActivity_ViewBinding(DisableAccountActivity target, View source) {
    this.target = target;

    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    DisableAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
  }
}
