/*
 * Keeps the login password field in step with the account field. Each finished edit looks up a
 * saved password stored under that account and either fills the password field or clears it. When
 * it fills the field, it also restores rememberFlag, which LoginPasswordTextWatcher later reads.
 */
package com.dradafen.iot.view;

import android.text.Editable;
import android.text.TextUtils;

import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.ui.SuperEditText;

class LoginAccountTextWatcher implements SuperEditText.OnTextEditListener {
    final LoginActivity loginActivity;

    LoginAccountTextWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void afterTextChanged(Editable editable) {
        String account = editable.toString();
        if (!TextUtils.isEmpty(account)) {
            // The lookup key is derived from the account text, so each account has its own stored
            // entry; a missing entry yields the empty default and takes the clearing branch.
            String savedPassword = (String) MMKVUtils.get("secret_mmkv_key", CommonUtil.getLoginSecretKey(account), "");
            if (!TextUtils.isEmpty(savedPassword)) {
                // 密码显示原文情况下，恢复隐藏密码状态
                if (loginActivity.setPwd.isLook()) {
                    loginActivity.setPwd.togglePasswordVisibility();
                }
                loginActivity.setPwd.setEditText(savedPassword);
                // rememberFlag is read only when a saved password was just filled in, so it marks
                // the field as holding a restored value.
                loginActivity.rememberFlag = (Boolean) SPUtil.get(App.getInstance(), CommonUtil.getLoginRememberKey(account), false);
            } else {
                loginActivity.setPwd.setEditText("");
            }

        } else {
            loginActivity.setPwd.setEditText("");
            // An emptied account also clears the password and moves focus back to the account
            // field.
            loginActivity.setAccount.focusEditText();

        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onPasswordVisibilityChanged(boolean visible) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

}
