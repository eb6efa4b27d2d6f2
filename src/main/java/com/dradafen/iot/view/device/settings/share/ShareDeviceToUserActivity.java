/*
 * Screen for sharing one device with another user by account. initData2 inflates the layout, binds
 * the views and registers for events. initViews, which uses those bound views, loads the device
 * from the SDK cache by the id in the intent and shows its icon and name. The share button calls
 * onViewClicked, which checks the typed account, shows progress and asks the share manager to
 * share the device. On success it posts event 22029 so an open share list reloads, then closes the
 * screen.
 */
package com.dradafen.iot.view.device.settings.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDeviceToUserActivity extends BaseActionActivity {
    DeviceModel device;
    int deviceId;
    Button mBtnShare;
    EditText mEtAccount;
    ImageView mIcDevice;
    TextView mTvDeviceName;

    @Override
    protected void initListeners() {
        // Tapping anywhere on the root layout hides the soft keyboard.
        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.constraintlayout.motion.widget.CommonUtils.hideSoftKeyboard(ShareDeviceToUserActivity.this);
            }
        });
    }

    @Override
    protected void initViews() {
        this.deviceId = getIntentCode();
        this.device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
        // If the device is not in the cache or has no manifest, the icon and name keep their
        // layout defaults, but the share request still uses deviceId.
        if (this.device != null) {
            BaseDeviceManifest manifest = AppHelper.getDeviceManifest2(this.device.getProductId());
            if (manifest != null) {
                this.mIcDevice.setImageResource(manifest.getDeviceConfig().getDeviceIcon(this.device.getProductId()));
                this.mTvDeviceName.setText(AppHelper.getDeviceName(this.device));
            }
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_share_to_user);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_setting_share_device));
        enableTitleBar();
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        int what = msg.what;
    }

    public void onViewClicked() {
        String accout = this.mEtAccount.getText().toString();
        // An empty account stops here with a toast and sends no request. TextUtils.isEmpty checks
        // only for null or zero length, so whitespace-only text passes.
        if (TextUtils.isEmpty(accout)) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.share_device_accout_not_null);
            return;
        }
        showProgress(R.string.share_device_sharing);
        SYSdk.getShareManager().shareDeviceToUser(this.deviceId, accout, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The progress dialog is dismissed first on both the success and error paths, so
                // it does not stay up after the request ends.
                ShareDeviceToUserActivity.this.dismissProgress();
                // Tell the share list to reload
                EventBus.getDefault().post(CommonUtil.createColorHolder(22029));
                ShareDeviceToUserActivity.this.finish();
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.share_device_share_success);
            }

            @Override
            public void onError(String code, String msg) {
                ShareDeviceToUserActivity.this.dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }
        });
    }
}
