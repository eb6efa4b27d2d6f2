/*
 * Requests the registration verification code once the slide check hands over its data. The
 * trimmed account, the current country code and the slide arguments go to the SDK with the
 * register check type while a progress dialog shows. On success it shows a toast and starts the
 * resend countdown; on error it dismisses the dialog and passes code and message to
 * AppHelper.processNetworkError2.
 */
package com.dradafen.iot.view;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SlideDataJsBridge;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;

class RegisterSlideVerifyCallback extends SlideDataJsBridge {
    final RegisterActivity registerActivity;

    RegisterSlideVerifyCallback(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    public void getSlideData(String args) {
        String account = registerActivity.setAccount.getEditText().trim();
        registerActivity.showProgress(registerActivity.getString(R.string.global_tip_sending));
        String currentCountryCode = SYSdk.getResourceManager().getCurrentCountryCode();
        // args holds the slide-verification result from the web page and is passed through
        // unchanged with the request.
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_REGISTER, currentCountryCode, args, new ResultCallBack() {
            public void onSuccess(Object obj) {
                registerActivity.dismissProgress();
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(registerActivity.getString(R.string.global_tip_send_success));
                // codeCounting guards the countdown, so a second successful send while the timer
                // runs does not start another one; 60 goes to the handler as the message's what
                // value.
                if (!registerActivity.codeCounting) {
                    registerActivity.countdownHandler.sendEmptyMessage(60);
                    registerActivity.codeCounting = true;
                }
            }

            public void onError(String code, String msg) {
                registerActivity.dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }
}
