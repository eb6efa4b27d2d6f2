/*
 * Clears a restored password once the user starts editing the password field or changes its
 * visibility. It uses rememberFlag, set by LoginAccountTextWatcher, to tell a restored value from
 * typed input.
 */
package com.dradafen.iot.view;

import android.text.Editable;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.ui.SuperEditText;

class LoginPasswordTextWatcher implements SuperEditText.OnTextEditListener {
    final LoginActivity loginActivity;

    LoginPasswordTextWatcher(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // 记住密码状态下开始编辑时，清空密码
        if (loginActivity.rememberFlag) {
            loginActivity.rememberFlag = false;
            loginActivity.setPwd.setEditText("");
        }
    }

    @Override
    public void onPasswordVisibilityChanged(boolean visible) {
        LogUtils.debug(loginActivity.tag,
                "getPasswordOnTextEditListener onTextVisibleChanged() called with: visible = [" + visible + "]" + "isRemember=[" + loginActivity.rememberFlag + "]");
        if (loginActivity.rememberFlag) {
            loginActivity.setPwd.setEditText("");
            loginActivity.rememberFlag = false;
        }
    }

    public void afterTextChanged(Editable editable) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

}
