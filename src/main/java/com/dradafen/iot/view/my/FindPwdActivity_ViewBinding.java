/*
 * Wires a FindPwdActivity's view fields to the views in a given layout tree, and clears them
 * later. The constructor looks up each id in source and assigns it to the matching field on the
 * target, so the activity's fields can be used only after construction. unbind reverses this once
 * and may not be called twice. No click listeners are attached here, so the activity must hook up
 * its own input handling.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.SuperPasswordEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind call can be detected.
   */
  private FindPwdActivity target;

  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view is not of the given class, so a layout missing any of these views cannot be partly
    // bound.
    target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setCode = Utils.findRequiredViewAsType(source, R.id.set_code, "field 'setCode'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.set_pwd2 = Utils.findRequiredViewAsType(source, R.id.set_pwd2, "field 'set_pwd2'", SuperPasswordEditText.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    // These fields are typed only as View, so no type check is made on them.
    target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
    target.parent = Utils.findRequiredView(source, R.id.ll_parent, "field 'parent'");
    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mAlertOk = Utils.findRequiredViewAsType(source, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mWebVerify = Utils.findRequiredViewAsType(source, R.id.web_verify, "field 'mWebVerify'", WebView.class);
    target.rlParent = Utils.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
  }

  @Override
  public void unbind() {
    // Reads target into a local first so the fields can still be cleared after this.target is
    // nulled, which marks the binding as spent.
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object outlives
    // its layout.
    target.setAccount = null;
    target.setCode = null;
    target.setPwd = null;
    target.btOk = null;
    target.set_pwd2 = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.parent = null;
    target.mItemTitle = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mWebVerify = null;
    target.rlParent = null;
  }
}
