/*
 * Bridges slide verification to the password-reset code request. getSlideData receives the slide
 * result string, and getAccountCheckCode is sent that string with the trimmed account from
 * setAccount, CHECK_FORGET and the current country code. A progress dialog covers the request and
 * is dismissed on either outcome.
 */
package com.dradafen.iot.view.my;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.SlideDataJsBridge;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.CheckType;

class SendCodeSlideListener extends SlideDataJsBridge {
    final FindPwdActivity activity;

    SendCodeSlideListener(FindPwdActivity activity) {
        this.activity=activity;
    }

    @Override
    public void getSlideData(String callback) {
        final String account = activity.setAccount.getEditText().trim();
        activity.showProgress(activity.getString(R.string.global_tip_sending));
        String region = SYSdk.getResourceManager().getCurrentCountryCode();
        SYSdk.getUserInstance().getAccountCheckCode(account, CheckType.CHECK_FORGET, region, callback, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                activity.dismissProgress();
                AppHelper.processNetworkError2(code, error);
            }

            @Override
            public void onSuccess(Object object) {
                activity.dismissProgress();
                CommonUtils.showToast(activity.getString(R.string.global_tip_send_success));
                // The isSendingCode flag keeps a later success from starting a second countdown
                // while one runs: only the first success sends message 60 to countdownHandler and
                // sets the flag.
                if (activity.isSendingCode) return;
                activity.countdownHandler.sendEmptyMessage(60);
                activity.isSendingCode = true;
            }


        });
    }


}
