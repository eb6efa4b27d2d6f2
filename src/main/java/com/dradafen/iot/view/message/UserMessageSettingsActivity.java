/*
 * Lets the user toggle whether messages are ignored. initViews shows the status passed in through
 * getIntentCode and hands a MessageSettingsCallback to AppHelper.processNetworkError2Callback,
 * which can later overwrite ignoreStatus and the icon. Tapping the icon runs onViewClicked. That
 * method sends the opposite status and changes ignoreStatus and the icon only when the request
 * succeeds.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

public class UserMessageSettingsActivity extends BaseAddDeviceActivity {

    ImageView mItemIcon;

    /**
     * 1 means the open icon is shown. MessageSettingsCallback writes this field directly.
     */
    int ignoreStatus;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message_settings);
        // Must follow setContentView; it assigns mItemIcon, which initViews and onViewClicked use.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.comm_setting_page_msg_setting));
        enableTitleBar();

    }

    public void onViewClicked() {
        showProgress(R.string.global_tip_modify_ing);
        // 1 becomes 0, and any other value becomes 1.
        int status = ignoreStatus == 1 ? 0 : 1;
        SYSdk.getCommonInstance().userSetIgnoreMessage(status, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                // Changed only on success, so a failed request leaves both the field and the icon
                // as they were.
                ignoreStatus = status;
                mItemIcon.setImageResource(ignoreStatus == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }

    @Override
    protected void initViews() {
        ignoreStatus = getIntentCode();
        mItemIcon.setImageResource(ignoreStatus == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        AppHelper.processNetworkError2Callback(new MessageSettingsCallback(this));
    }

    @Override
    protected void initListeners() {

    }
}
