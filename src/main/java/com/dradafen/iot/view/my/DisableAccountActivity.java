/*
 * Deactivates the user's account after a confirmation dialog. Tapping btOk opens the dialog, and
 * confirming it shows progress and calls the SDK's accountDisable. On success the cached account
 * and login entries are removed, the tracked activities are finished, device update info and
 * WisdomDataManager are released, and LoginActivity is opened. On error the progress is dismissed
 * and the code and message go to AppHelper, leaving the user on this screen to try again.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class DisableAccountActivity extends BaseActionActivity {
    Button btOk;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diable_accout);
        // This binds btOk through DisableAccountActivity_ViewBinding. btOk stays null until this
        // runs, and initListeners dereferences it.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.userinfo_page_stop_account));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {
        btOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The SDK is called only from the dialog's confirm listener, so tapping btOk alone
                // never disables the account.
                AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(DisableAccountActivity.this, getString(R.string.diable_account_dialog_content), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.global_tip_submit_ing);
                        SYSdk.getUserInstance().accountDisable(new ResultCallBack() {
                            @Override
                            public void onError(String errorCode, String message) {
                                dismissProgress();
                                // The error path only hides progress and reports; no cached data
                                // is removed, so the session stays intact.
                                AppHelper.processNetworkError2(errorCode, message);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                CommonUtils.showToast(R.string.global_tip_submit_success);
                                App app = App.getInstance();
                                CommonUtil.getUserAccountCacheKey2();
                                // The stored account and login entries are removed before leaving,
                                // so the next start finds no saved session data.
                                SPUtil.remove3(app, "data_user_account_cache");
                                SPUtil.remove3(App.getInstance(), "data_logined_cache");
                                // The tracked activities are closed first, and LoginActivity is
                                // then opened as the new starting page.
                                AppActivityManager.getInstance().finishAll();
                                DeviceUpdateManager.getInstance().clearUpdateInfo();
                                WisdomDataManager.getInstance().release();
                                openPage(LoginActivity.class);
                            }
                        });

                    }
                });
                dialog.show();


            }
        });
    }

    /**
     * There are no views to prepare: btOk is bound in initData2 and wired in initListeners.
     */
    @Override
    protected void initViews() {

    }
}
