/*
 * Fills LoginActivity's view fields from layout ids when constructed and sets them back to null on
 * unbind. Each lookup is required, so a view that is missing from the source or is of another type
 * fails the bind rather than leaving a field null.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.SuperEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.setAccount = Utils.findRequiredViewAsType(source, R.id.set_account, "field 'setAccount'", SuperEditText.class);
        target.setPwd = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPwd'", SuperEditText.class);
        target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
        target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
        target.btRegister = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'btRegister'", Button.class);
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
        // rlCountry is declared as a plain View, so this lookup needs no type check.
        target.rlCountry = Utils.findRequiredView(source, R.id.rl_country, "field 'rlCountry'");
        target.cbRememb = Utils.findRequiredViewAsType(source, R.id.cb_rememb, "field 'cbRememb'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.setAccount = null;
        target.setPwd = null;
        target.tvForget = null;
        target.btLogin = null;
        target.btRegister = null;
        target.tvCountry = null;
        target.rlCountry = null;
        target.cbRememb = null;
    }
}
