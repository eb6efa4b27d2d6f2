/*
 * Fills RegisterActivity's package-private view fields from the given root view by id, and clears
 * them on unbind. Each lookup uses ButterKnife's findRequired helpers, which throw an
 * IllegalStateException naming the field when the id is absent or the view has the wrong type. A
 * layout that drops one of these ids therefore fails at bind time rather than later. The
 * can't-get-code label also gets a debouncing click listener that calls onViewClicked, and that
 * view is kept so unbind can detach it.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View cantGetCodeView;

  public RegisterActivity_ViewBinding(RegisterActivity target, View view) {
    this.target = target;

    target.setAccount = Utils.findRequiredViewAsType(view, R.id.set_account, "field 'setAccount'", SuperEditText.class);
    target.setCode = Utils.findRequiredViewAsType(view, R.id.set_code, "field 'setCode'", SuperEditText.class);
    target.setPwd = Utils.findRequiredViewAsType(view, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
    target.setPwdAffirm = Utils.findRequiredViewAsType(view, R.id.set_pwd_affirm, "field 'setPwdAffirm'", SuperEditText.class);
    target.btRegister = Utils.findRequiredViewAsType(view, R.id.bt_register, "field 'btRegister'", Button.class);
    target.tvProtocol = Utils.findRequiredViewAsType(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    target.mCbAgree = Utils.findRequiredViewAsType(view, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // Looked up once as a plain View and then cast, because the same view serves as mTvCantGetCode
    // and as the click target for onViewClicked.
    View cantGetCode = Utils.findRequiredView(view, R.id.tv_cant_get_code, "field 'mTvCantGetCode' and method 'onViewClicked'");
    target.mTvCantGetCode = Utils.castView(cantGetCode, R.id.tv_cant_get_code, "field 'mTvCantGetCode'", TextView.class);
    cantGetCodeView = cantGetCode;
    cantGetCode.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llProtocol = Utils.findRequiredViewAsType(view, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
    target.tvCountry = Utils.findRequiredViewAsType(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.rlCountry = Utils.findRequiredView(view, R.id.rl_country, "field 'rlCountry'");
    target.mItemTitle = Utils.findRequiredViewAsType(view, R.id.item_title, "field 'mItemTitle'", TextView.class);
    target.mLine = Utils.findRequiredView(view, R.id.line, "field 'mLine'");
    target.mAlertOk = Utils.findRequiredViewAsType(view, R.id.alert_ok, "field 'mAlertOk'", TextView.class);
    target.mWebVerify = Utils.findRequiredViewAsType(view, R.id.web_verify, "field 'mWebVerify'", WebView.class);
    target.rlParent = Utils.findRequiredView(view, R.id.rl_parent, "field 'rlParent'");
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind nulls target, so a second call throws. Clearing the fields afterwards drops
    // the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setAccount = null;
    target.setCode = null;
    target.setPwd = null;
    target.setPwdAffirm = null;
    target.btRegister = null;
    target.tvProtocol = null;
    target.mCbAgree = null;
    target.mTvCantGetCode = null;
    target.llProtocol = null;
    target.tvCountry = null;
    target.rlCountry = null;
    target.mItemTitle = null;
    target.mLine = null;
    target.mAlertOk = null;
    target.mWebVerify = null;
    target.rlParent = null;

    // Detaching the listener removes the debouncing listener's reference back to the activity.
    cantGetCodeView.setOnClickListener(null);
    cantGetCodeView = null;
  }
}
