/*
 * Change-password screen with three password inputs and an OK button. Tapping OK checks the
 * entries locally in a fixed order, stops at the first failing rule with a toast, and only then
 * sends the old and new passwords through the SDK while a progress dialog is shown. Success shows
 * a toast and closes the screen; failure passes the error code and message to AppHelper.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SuperPasswordEditText2;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class SafeActivity extends BaseActionActivity {

    SuperPasswordEditText2 etPwdOld;
    SuperPasswordEditText2 etPwdNov;
    SuperPasswordEditText2 etPwdAffirm;
    Button btOk;

    @Override
    protected void initListeners() {
        btOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                final String oldPwd = etPwdOld.getEditText();
                final String newPwd = etPwdNov.getEditText();
                String rePwd = etPwdAffirm.getEditText();

                // Each check returns after its toast, so only the first problem is reported. For
                // example, an old password "abc12" fails the 6 to 16 length rule before the new
                // one is examined, and old "abc123" with new "abc123" and a matching confirmation
                // passes every rule until the last.
                if (oldPwd.isEmpty()) {
                    CommonUtils.showToast(getString(R.string.safe_page_old_pwd_not_null));// 密码不能为空
                    return;
                }
                if (oldPwd.length() < 6 || oldPwd.length() > 16) {
                    CommonUtils.showToast(getString(R.string.safe_page_old_pwd_less_6));
                    return;
                }
                if (newPwd.isEmpty()) {
                    CommonUtils.showToast(getString(R.string.safe_page_new_pwd_not_null));
                    return;
                }
                if (newPwd.length() < 6 || newPwd.length() > 16) {
                    CommonUtils.showToast(getString(R.string.global_tip_pwd_cannot_less_six));
                    return;
                }
                if (rePwd.isEmpty()) {
                    CommonUtils.showToast(getString(R.string.safe_page_confirm_pwd_null));
                    return;
                }
                // The confirmation is only checked for a match; its length follows from being
                // equal to newPwd.
                if (!rePwd.equals(newPwd)) {
                    CommonUtils.showToast(getString(R.string.safe_page_pwd_not_match));
                    return;
                }
                // Runs last, so the user sees this message only when everything else is valid.
                if (oldPwd.equals(newPwd)) {
                    CommonUtils.showToast(R.string.safe_page_oldpwd_eqal_newpwd);
                    return;
                }

                // Progress is shown before the request and both callbacks dismiss it, so it stays
                // up until the SDK answers.
                SafeActivity.this.showProgress(getString(R.string.global_tip_sending));
                SYSdk.getUserInstance().updateUserPassword(oldPwd, newPwd, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode,errorMessage);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgress();
                        CommonUtils.showToast(getString(R.string.global_tip_modify_success));
                        finish();

                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        // Each input gets a filter built with 16, the same upper bound the click handler checks.
        etPwdAffirm.setInputFilter(new EmojiByteLengthFilter(16));
        etPwdOld.setInputFilter(new EmojiByteLengthFilter(16));
        etPwdNov.setInputFilter(new EmojiByteLengthFilter(16));

        etPwdAffirm.getTvLine().setVisibility(View.GONE);
        etPwdOld.getTvLine().setVisibility(View.GONE);
        etPwdNov.getTvLine().setVisibility(View.GONE);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Views are bound here, before initViews and initListeners use them.
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.user_info_change_pwd));
        enableTitleBar();
    }

}
