/*
 * Lets the user change the router's password. Three masked fields take the old, new and
 * confirmation passwords. The title-bar save button, wired to onViewClicked by the view binding,
 * checks them and sends the change through RouteCommands.updateRoutePassword for the current
 * control model. initData2 clears needToRefreshCountDown and enableRefresh. The state hooks
 * refresh controlModel, and controlModel is destroyed after the activity's own onDestroy.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.ui.SuperPasswordEditText2;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

public class RouterResetPasswordActivity extends BaseRouterActivity {

    TextView mTbMenu;
    SuperPasswordEditText2 mEtPwdOld;
    SuperPasswordEditText2 mEtPwdNov;
    SuperPasswordEditText2 mEtPwdAffirm;


    @Override
    protected void initViews() {
        super.initViews();
        // Each field gets an EmojiByteLengthFilter with a limit of 32, and its inner edit text is
        // masked with PasswordTransformationMethod.
        mEtPwdOld.setInputFilter(new EmojiByteLengthFilter(32));
        mEtPwdNov.setInputFilter(new EmojiByteLengthFilter(32));
        mEtPwdAffirm.setInputFilter(new EmojiByteLengthFilter(32));
        mEtPwdOld.getEdContent().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtPwdNov.getEdContent().setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtPwdAffirm.getEdContent().setTransformationMethod(PasswordTransformationMethod.getInstance());

    }


    @Override
    protected void initListeners() {

    }


    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }

    @Override
    protected void refreshGroupState() {
        // A failure while processing the state report is printed and swallowed, so an Exception
        // there does not escape this hook.
        try {
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCountDownUpdated(CountDownModel model) {
    }

    @Override
    protected void initData2(Bundle savedInstancesState) {
        setContentView(R.layout.activity_router_reset_password);
        ButterKnife.bind(this);
        bindBackButton();
        setTitleWithMenu(getString(R.string.user_info_change_pwd), getString(R.string.common_btn_save));
        enableTitleBar();
        //设置不倒数
        needToRefreshCountDown = false;
        enableRefresh = false;
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before controlModel.destroy, so the base class tears down while
        // controlModel is still live.
        super.onDestroy();
        controlModel.destroy();
    }

    /**
     * The checks run in order and stop at the first failure with a toast. Old, new and
     * confirmation must be non-empty, the confirmation must equal the new password, and the new
     * password must differ from the old one. Because the checks use isEmpty and exact equals, a
     * whitespace-only password passes and a case-only change counts as different. Both the success
     * and error callbacks dismiss the progress dialog on the UI thread. On success the screen
     * toasts and finishes; on error it passes the code and message to processNetworkError2.
     */
    public void onViewClicked() {
        String stOldPwd = mEtPwdOld.getEditText();
        String stNewPwd = mEtPwdNov.getEditText();
        String stPwdConfirm = mEtPwdAffirm.getEditText();

        if (stOldPwd.isEmpty()) {
            CommonUtils.showToast(getString(R.string.safe_page_old_pwd_not_null));
        } else if (stNewPwd.isEmpty()) {
            CommonUtils.showToast(getString(R.string.safe_page_new_pwd_not_null));
        } else if (stPwdConfirm.isEmpty()) {
            CommonUtils.showToast(getString(R.string.safe_page_confirm_pwd_null));
        } else if (!stPwdConfirm.equals(stNewPwd)) {
            CommonUtils.showToast(getString(R.string.safe_page_pwd_not_match));
        } else if (stOldPwd.equals(stNewPwd)) {
            CommonUtils.showToast(R.string.safe_page_oldpwd_eqal_newpwd);
        } else {
            showProgress(getString(R.string.global_tip_sending));
            RouteCommands.updateRoutePassword(controlModel.getControlModelId(), stOldPwd, stNewPwd, new ResultCallBack() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    runOnUiThread(() -> {
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, errorMsg);
                    });
                }

                @Override
                public void onSuccess(Object result) {
                    runOnUiThread(() -> {
                        dismissProgress();
                        CommonUtils.showToast(getString(R.string.global_tip_modify_success));
                        finish();
                    });
                }
            });
        }
    }


}
