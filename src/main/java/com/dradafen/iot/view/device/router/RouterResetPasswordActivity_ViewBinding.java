/*
 * Binds the password screen's three password fields and its title-bar menu view into the activity,
 * and sends debounced menu clicks to onViewClicked. unbind nulls the fields and removes the
 * listener, and it throws if called a second time.
 */
package com.dradafen.iot.view.device.router;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperPasswordEditText2;

public class RouterResetPasswordActivity_ViewBinding implements Unbinder {
  private RouterResetPasswordActivity target;

  private View menuView;

  public RouterResetPasswordActivity_ViewBinding(final RouterResetPasswordActivity target,
                                             View source) {
    this.target = target;

    View view;
    // The same tb_menu view serves as the mTbMenu field, cast to TextView by castView, and as the
    // click target, so it is looked up once and reused.
    view = Utils.findRequiredView(source, R.id.tb_menu, "field 'mTbMenu' and method 'onViewClicked'");
    target.mTbMenu = Utils.castView(view, R.id.tb_menu, "field 'mTbMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEtPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'mEtPwdOld'", SuperPasswordEditText2.class);
    target.mEtPwdNov = Utils.findRequiredViewAsType(source, R.id.et_pwd_nov, "field 'mEtPwdNov'", SuperPasswordEditText2.class);
    target.mEtPwdAffirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_affirm, "field 'mEtPwdAffirm'", SuperPasswordEditText2.class);
  }

  @Override
  public void unbind() {
    RouterResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbMenu = null;
    target.mEtPwdOld = null;
    target.mEtPwdNov = null;
    target.mEtPwdAffirm = null;

    // The listener is removed before menuView is nulled, because the view reference is needed to
    // detach it.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
