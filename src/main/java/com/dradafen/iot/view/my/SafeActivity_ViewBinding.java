/*
 * Assigns SafeActivity's three password fields and its OK button from a layout tree, and clears
 * them on unbind. Each lookup throws, naming the field, if the id is missing or the view is of
 * another type. No listeners are set here; the activity attaches its own to btOk in initListeners.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperPasswordEditText2;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  public SafeActivity_ViewBinding(SafeActivity target, View source) {
    this.target = target;

    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", SuperPasswordEditText2.class);
    target.etPwdNov = Utils.findRequiredViewAsType(source, R.id.et_pwd_nov, "field 'etPwdNov'", SuperPasswordEditText2.class);
    target.etPwdAffirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_affirm, "field 'etPwdAffirm'", SuperPasswordEditText2.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwdOld = null;
    target.etPwdNov = null;
    target.etPwdAffirm = null;
    target.btOk = null;
  }
}
