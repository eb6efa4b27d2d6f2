/*
 * Lets the user turn the camera's encryption setting on or off from one toggle. Device and camera
 * info arrive in the launching intent's "Bundle" extra and are read by cancelLoadingDialog during
 * initData2. onResume then sets the toggle from the info's encrypt flag. A tap sends encryptOn
 * directly, or sends encryptOff after the user enters a verification code.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.http.CameraRequestManager;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.util.VerifyCodeInput;

public class CameraPasswordSettingsActivity extends BaseControlActivity {


    DeviceSettingItem mSsiDevicePassword;
    /**
     * Filled from the intent by cancelLoadingDialog. Its isEncrypt value drives both the toggle
     * icon (1 shows it on) and which request a tap sends.
     */
    EZDeviceInfo deviceInfo = null;
    int deviceId;
    DeviceModel deviceModel;

    @Override
    protected void initListeners() {
        mSsiDevicePassword.setToggleClickedListener(view -> {

            // A flag of 1 needs a verification code to switch off, so the dialog collects it first
            // and the request is sent from the dialog's callback. Any other value sends encryptOn
            // at once.
            if (deviceInfo.getIsEncrypt() == 1) {
                VerifyCodeInput.VerifyCodeInputDialog(this, false, code -> {
                    showProgress(R.string.global_tip_submit_ing);
                    CameraRequestManager.getInstance().encryptOff(deviceInfo.getDeviceSerial(), code, new PasswordDisableCallback(CameraPasswordSettingsActivity.this));
                }).show();
            } else {
                showProgress(R.string.global_tip_submit_ing);
                CameraRequestManager.getInstance().encryptOn(deviceInfo.getDeviceSerial(), new PasswordEnableCallback(CameraPasswordSettingsActivity.this));
            }
        });


    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }


    /**
     * Reads the launch extras: DEVICE_ID (0 if absent), the cached DeviceModel for that id, and
     * the device and camera parcelables from the "Bundle" extra. A missing "Bundle" extra throws
     * here, and initData2 catches it.
     */
    private void cancelLoadingDialog() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        deviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        EZCameraInfo cloudStorageInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // ButterKnife.bind fills mSsiDevicePassword from this layout, so it has to follow
        // setContentView.
        setContentView(R.layout.activity_camera_pwd_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0314));
        enableTitleBar();
        try {
            cancelLoadingDialog();
            // These base-class flags are cleared for this page, so no countdown, refresh, loading
            // dialog or device-state refresh runs.
            needToRefreshCountDown = false;
            enableRefresh = false;
            needShowLoadingDialog = false;
            needToRefreshDeviceState = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The toggle is set only while the device is still in the SDK cache, and its icon
            // follows deviceInfo rather than the cached model. An exception, such as one from a
            // null deviceInfo, is printed and the icon stays as it was.
            DeviceModel deviceModel = (DeviceModel) SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
            if (deviceModel != null) {
                int isEncrypt = deviceInfo.getIsEncrypt();
                if (isEncrypt == 1) {
                    mSsiDevicePassword.setToggleIcon(true);
                } else {
                    mSsiDevicePassword.setToggleIcon(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    public void onDeviceAuthChanged(boolean hasAuth) {
    }
}
