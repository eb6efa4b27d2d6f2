/*
 * Advanced camera settings page with a light-switch toggle, a mobile toggle and a mirror button.
 * Each control sends a CameraRequestManager call with the serial and camera number taken from the
 * launch intent. initData2 reads the intent and the last cached light and mobile statuses, sets
 * the toggles from them, then requests fresh statuses through LightStatusCallback and
 * MobileStatusCallback. Every tap ignores home members and stops with a toast when the device is
 * offline. Toggles flip only after a successful reply, and the new state is written back under the
 * same cache keys the page reads on its next start.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraCommonStatus;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.text.string.builder.StringBuilders;

public class CameraSeniorSettingsActivity extends BaseControlActivity {


    TextView mTbTitle;
    DeviceSettingItem mSsiLightStatus;
    DeviceSettingItem mSsiMobile;
    Button mBtnMirror;

    private EZDeviceInfo deviceInfo = null;
    private EZCameraInfo cameraInfo = null;
    int deviceId;
    /**
     * Last known light status, loaded from the cache by cancelLoadingDialog. When it is non-null,
     * a successful toggle updates its enable flag and caches it again.
     */
    CameraCommonStatus lightStatus;
    CameraCommonStatus mobileStatus;

    @Override
    protected void initListeners() {
        // A long press replaces the title text with the control model id.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTbTitle.setText(controlModel.getControlModelId() + "");
                return true;
            }
        });
        mBtnMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home members get no feedback: the tap is dropped before any progress dialog or
                // toast appears.
                if (AppHelper.isHomeMember()) {
                    return;
                }
                if (!AppHelper.isDeviceOnline((DeviceModel)controlModel.getControlModel())) {
                    CommonUtils.showToast(R.string.device_offline);
                    return;
                }
                showProgress(R.string.global_tip_saving);
                // The reply is cast to Boolean: true shows common_0001 and false shows
                // common_0002. An error only dismisses the progress dialog and shows no message.
                CameraRequestManager.getInstance().mirror(deviceInfo.getDeviceSerial(), cameraInfo.getCameraNo(), new CameraResultCallBack() {
                    @Override
                    public void onError(String errorCode, String desc) {
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        Boolean result1 = (Boolean) result;
                        dismissProgress();
                        if (result1) {
                            CommonUtils.showToast(R.string.common_0001);
                        } else {
                            CommonUtils.showToast(R.string.common_0002);
                        }
                    }
                });
            }
        });
        mSsiLightStatus.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isHomeMember()) {
                    return;
                }
                if (!AppHelper.isDeviceOnline((DeviceModel)controlModel.getControlModel())) {
                    CommonUtils.showToast(R.string.device_offline);
                    return;
                }
                showProgress(R.string.global_tip_saving);
                // The requested state is the opposite of what the toggle shows now. The icon
                // changes only after the device confirms, so a failed or false reply leaves it as
                // it was.
                final boolean selected = !mSsiLightStatus.isToggled();
                LogUtils.debug(tag, "onClick() called with" + " mSsiLightStatus: isSelected = [" + selected + "]");
                CameraRequestManager.getInstance().setLightSwitchStatus(deviceInfo.getDeviceSerial(), selected, cameraInfo.getCameraNo(), new CameraResultCallBack() {
                    @Override
                    public void onError(String errorCode, String desc) {
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        Boolean result1 = (Boolean) result;
                        dismissProgress();
                        if (!result1) {
                            CommonUtils.showToast(R.string.common_0002);
                            return;
                        }
                        mSsiLightStatus.setToggleIcon(selected);
                        // The cache key is the simple class name, then the device id, then a
                        // suffix. For example, device 42 gives "CameraCommonStatus42lightState",
                        // the same key cancelLoadingDialog reads. Nothing is cached when no
                        // earlier status was loaded.
                        if (lightStatus != null) {
                            lightStatus.setEnable(selected ? 1 : 0);
                            CommonUtils.putCache(StringBuilders.appendAndBuild(new StringBuilder().append(CameraCommonStatus.class.getSimpleName()), deviceId, "lightState"), lightStatus);
                        }
                    }
                });
            }
        });
        mSsiMobile.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isHomeMember()) {
                    return;
                }
                if (!AppHelper.isDeviceOnline((DeviceModel)controlModel.getControlModel())) {
                    CommonUtils.showToast(R.string.device_offline);
                    return;
                }
                showProgress(R.string.global_tip_saving);
                final boolean selected = !mSsiMobile.isToggled();
                // Unlike the light toggle, an error here shows the returned description. On
                // success the progress dialog stays up until the cache write has run.
                CameraRequestManager.getInstance().setMobileStatus(deviceInfo.getDeviceSerial(), selected, cameraInfo.getCameraNo(), new CameraResultCallBack() {
                    @Override
                    public void onError(String errorCode, String desc) {
                        dismissProgress();
                        CommonUtils.showToast(desc);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        Boolean result1 = (Boolean) result;
                        if (!result1) {
                            dismissProgress();
                            CommonUtils.showToast(R.string.common_0002);
                            return;
                        }
                        mSsiMobile.setToggleIcon(selected);
                        if (mobileStatus != null) {
                            mobileStatus.setEnable(selected ? 1 : 0);
                            CommonUtils.putCache(StringBuilders.appendAndBuild(new StringBuilder().append(CameraCommonStatus.class.getSimpleName()), deviceId, "mobileState"), mobileStatus);
                        }
                        dismissProgress();
                    }
                });
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void refreshDeviceState() {
    }


    /**
     * Reads DEVICE_ID (0 if absent) and the device and camera info from the "Bundle" extra, then
     * restores both toggles from the cache.
     */
    private void cancelLoadingDialog() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        deviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        cameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");

        try {
            // This concatenated key has to match the one built by StringBuilders.appendAndBuild in
            // the toggle callbacks. Both give class name, then id, then suffix.
            lightStatus = (CameraCommonStatus) CommonUtils.getCache(CameraCommonStatus.class.getSimpleName() + deviceId + "lightState", CameraCommonStatus.class);
            mobileStatus = (CameraCommonStatus) CommonUtils.getCache(CameraCommonStatus.class.getSimpleName() + deviceId + "mobileState", CameraCommonStatus.class);
            // If getCache yields null for the light status, this line throws and neither toggle is
            // set. If only the mobile status is missing, the light toggle has already been set
            // before the next line throws.
            mSsiLightStatus.setToggleIcon(lightStatus.getEnable()==1);
            mSsiMobile.setToggleIcon(mobileStatus.getEnable()==1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // setContentView and bind must run before cancelLoadingDialog, because that method writes
        // to the bound toggles.
        setContentView(R.layout.activity_camera_senior_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.camera_0030));
        enableTitleBar();
        try {
            cancelLoadingDialog();
            needToRefreshCountDown = false;
            enableRefresh = false;
            needShowLoadingDialog = false;
            needToRefreshDeviceState = false;
            // Fresh statuses are requested only when device info arrived. Each callback is given
            // this activity.
            if(deviceInfo!=null){
                CameraRequestManager.getInstance().getLightSwitchStatus(deviceInfo.getDeviceSerial(), new LightStatusCallback(this));
                CameraRequestManager.getInstance().getMobileStatus(deviceInfo.getDeviceSerial(), new MobileStatusCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Event 10006 is accepted but handled the same as any other code.
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 10006:
                break;


            default:
                break;
        }
    }

    public void onViewClicked() {

    }

}
