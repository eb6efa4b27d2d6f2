/*
 * Runs the AP-mode activation screen for a new device. initListeners builds activation parameters
 * from addDeviceParams, starts the SDK's AP activator with this activity as its listener, and
 * spins the progress ring. The activator reports back through onProgress, onSuccess (with a step
 * number) and onFailed, and each is posted through runOnUiThread so that view changes run on the
 * main thread. configSuccess is shared by the success and failure paths so that a late failure
 * cannot replace the completed screen. The activator is stopped on completion, on failure, on back
 * navigation and in onDestroy.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.ui.dialog.AlertApMessageDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.ap.IApActivateListener;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class APConfigActivity extends BaseAddDeviceActivity implements IApActivateListener {
    ImageView ivCircleProgress;
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    TextView tvProgress;
    TextView tvTimeLeft;
    Button btFun1;
    Button btFun2;
    Button btFun3;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btRetry;
    Button btCancel;
    RelativeLayout rlConfigFail;
    DeviceConfigStateView mConfigStateView0;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;


    /**
     * Activation timeout in seconds; createActivator receives it in milliseconds, so 180 becomes
     * 180000.
     */
    public int timeoutSeconds = 180;
    private DeviceModel currentDevice;
    /**
     * Set to true only in step 3 of onConfigStep; onFailed, showConfigFailure and
     * onConnectWifiFailure all check it, so nothing undoes a finished setup. It is atomic because
     * callbacks and posted runnables both read it.
     */
    private AtomicBoolean configSuccess = new AtomicBoolean(false);
    /**
     * Built in initViews; onConnectWifiFailure shows it, and steps 2 and 3 and the failure path
     * dismiss it.
     */
    AlertApMessageDialog configDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class creates
        // the activity.
        swipeBackAllowed = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_ap_config);
        // Must follow setContentView, because the generated binder finds every field view in the
        // layout just set.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.ap_config_page_title2));
        enableTitleBar();
        AppHelper.isFeatureY();
    }

    @Override
    public void onSuccess(int step, DeviceModel device) {
        LogUtils.info("deviceConfig","onSuccess");
        onConfigStep(step,device);
    }

    @Override
    public void onProgress(int progress) {
        LogUtils.info("deviceConfig","progress:"+progress);
        updateProgress(progress);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.info("deviceConfig", "fail:" + msg);
        // A failure reported after step 3 is only logged, so the success screen stays on show.
        if(configSuccess.get()){
            LogUtils.debug(tag, "onFailed() called with: \u8c03\u7528\u65f6\u5df2\u7ecf\u914d\u7f51\u6210\u529f\u4e86");
            return;
        }
        showConfigFailure(code,msg);
    }

    @Override
    public void onConnectWifiFailure(String ssid) {
        // The dialog is shown only if it exists, is not already showing, the activity is in the
        // foreground and setup has not succeeded. Before showing it, the second step view is set
        // to state 2, and the message gets the device name formatted in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (configDialog != null && !configDialog.isShowing() && resumed && !configSuccess.get()) {
                    mConfigStateView1.setConfigState(2);
                    configDialog.show();
                    configDialog.getContentView().setText(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.ap_config_not_connect_router), addDeviceParams.getDeviceName()));
                }
            }
        });

    }

    /**
     * True between onResume and onPause, so onConnectWifiFailure never opens a dialog on a paused
     * screen.
     */
    private boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the activator so that it stops calling this listener, then stops the ring
        // animation.
        stopActivation();
        ivCircleProgress.clearAnimation();
    }

    private void stopActivation() {
        SYSdk.getApActivatorInstance().stopActivate();
    }

    @Override
    protected void initViews() {
        // Both click listeners receive this activity; the message text is filled in later by
        // onConnectWifiFailure.
        configDialog = new AlertApMessageDialog(this, "",
                new StartConfigClickListener(this), new RouterClickListener(this));
        // Not cancelable, so back or an outside tap does not close it; only its own buttons or a
        // later step do.
        configDialog.setCancelable(false);
        // The layout may lack a title-bar back button, so the lookup is checked before a handler
        // is attached.
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopActivation();
                    openPage(AddWifiDeviceRouterActivity.class);
                    finish();
                }
            });

        }
    }

    @Override
    protected void initListeners() {
        // When a scan result exists, its SSID replaces the device model, which is then read below
        // both as deviceSSID and as the product lookup key.
        if(addDeviceParams.getScanResult()!=null){
            addDeviceParams.setDeviceModel(addDeviceParams.getScanResult().ssid);
        }
        // With no device name the method returns early, so neither the activator nor the ring
        // animation is started.
        if (TextUtils.isEmpty(addDeviceParams.getDeviceName())) {
            return;
        }
        // With no password but a Wi-Fi name, the first 12 characters of the name become the
        // password; "ABCDEFGHIJKLMN" gives "ABCDEFGHIJKL". A name shorter than 12 makes substring
        // throw; the exception is printed and the password stays empty.
        if(TextUtils.isEmpty(addDeviceParams.getWifiPassword())
                && !TextUtils.isEmpty(addDeviceParams.getWifiName())){
            try{
                addDeviceParams.setWifiPassword(addDeviceParams.getWifiName().substring(0,12));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        String deviceSSID = addDeviceParams.getDeviceModel();
        String wifiPWD = addDeviceParams.getWifiPassword();
        AppHelper.isFeatureY();
        String pidList = addDeviceParams.getDeviceModel();

        // A lookup result of, say, 20 characters is cut to its first 12, deviceSSID is emptied,
        // and those 12 characters are sent as the product list. A result of 12 characters or
        // fewer, or an empty one, leaves deviceSSID and wifiPWD as they were read above.
        if (!TextUtils.isEmpty(pidList)) {
            pidList = AppHelper.findProductByPidPrefix(pidList);
            if (!TextUtils.isEmpty(pidList)) {
                if (pidList.length() > 12) {
                    pidList = pidList.substring(0, 12);
                    deviceSSID = "";
                    wifiPWD = pidList;
                }
            }
        }
        LogUtils.debug(tag, "start() ap config  called deviceSSID=[" + deviceSSID + "] pidList=[" + wifiPWD + "]");

        // The activator must be created with this listener before startActivate. Connecting to
        // Wi-Fi gets 15000 ms, the version flag is 1 when isAppVersionValid holds and 2 otherwise,
        // and switching Wi-Fi follows isBindingStarted.
        SYSdk.getApActivatorInstance().createActivator(new ActivateParameters()
                        .setActivateWifiSsid(addDeviceParams.getDeviceName())
                        .setActivateDeviceSsid(deviceSSID)
                        .setActivateWifiPwd(addDeviceParams.getDeviceKey())
                        .setActivateTimeOut(timeoutSeconds * 1000)
                        .setActivateType(ProductItemBean.TYPE_MANUAL_AP)
                        .setActivateLocalDeviceEnable(false)
                        .setActivateProductList(wifiPWD)
                        .setActivateSkipEnable(true)
                        .setActivateConnectWifiTime(15000)
                        .setActivateVersionMatched(isAppVersionValid() ? 1 : 2)
                        .setActivateBrandResult(VendorManager.getInstance().getBrandResult())
                        .setActivateSwitchWifi(addDeviceParams.isBindingStarted()),
                this);
        SYSdk.getApActivatorInstance().startActivate();
        //  进度圈旋转动画
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(5000);
        rotate.setRepeatCount(-1);
        rotate.setFillAfter(true);
        ivCircleProgress.setAnimation(rotate);

    }


    @Override
    public void onBackPressed() {
        // Back returns to the router step and stops the activator before this screen finishes.
        openPage(AddWifiDeviceRouterActivity.class);
        SYSdk.getApActivatorInstance().stopActivate();
        finish();
    }

    public void onViewClicked(View view) {
        // The broadcast is sent only from the bt_fun1 branch.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_fun1://添加完成
                // Disabled at once to block a second tap. The button goes to the new device's page
                // when step 3 supplied a device, and to the main screen otherwise.
                btFun1.setEnabled(false);
                if (currentDevice != null) {
                    jumpToDeviceConfig(currentDevice);
                } else {
                    openPage(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                openPage(AddDeviceNewActivity.class);
                break;
            case R.id.bt_fun3:
                // currentDevice is set only in step 3, so before then this button does nothing.
                if (currentDevice != null) {
                    openPageWithCode(SettingActivity.class, currentDevice.getDeviceId());
                    finish();
                }
                break;
            case R.id.bt_retry: //失败重试
                openPage(AddDeviceNewActivity.class);
                break;
            case R.id.bt_cancel: //失败取消
                openPage(MainActivity.class);
                break;
            default:
                break;
        }
    }


    public void updateProgress(int progress) {
        // The progress value is passed twice to UpdateProgressRunnable, which runs on the UI
        // thread.
        runOnUiThread(new UpdateProgressRunnable(this,progress, progress));
    }


    /**
     * 执行状态
     */
    public void onConfigStep(int step, DeviceModel device) {
        // Step 1 sets view 0 to state 3 and view 1 to state 1. Step 2 sets both to state 3, sets
        // view 2 to state 1 and closes the dialog. Step 3 is completion. Any other step value
        // changes nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (step == 1) {
                        LogUtils.info("deviceConfig","step == 1");
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(1);
                    } else if (step == 2) {
                        LogUtils.info("deviceConfig","step == 2");
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(1);
                        if (configDialog != null) {
                            configDialog.dismiss();
                        }
                    } else if (step == 3) {
                        LogUtils.info("deviceConfig","step == 3");
                        if (configDialog != null) {
                            configDialog.dismiss();
                        }
                        currentDevice = device;
                        // The flag is keyed by a prefix plus the device id, so device id "abc" is
                        // stored under "data_device_need_show_loading_flagabc".
                        SPUtil.put(App.getInstance(), "data_device_need_show_loading_flag" + currentDevice.getDeviceId(), true);
                        // Set before the views change, so any failure callback from here on is
                        // ignored.
                        configSuccess.set(true);
                        mConfigStateView0.setConfigState(3);
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(3);

                        tvProgress.setText("100");
                        tvTimeLeft.setText(R.string.add_device_config_complete);
                        // When binding has started, only bt_fun3 (settings) shows; otherwise
                        // bt_fun1 and bt_fun2 show.
                        btFun1.setVisibility(addDeviceParams.isBindingStarted() ? View.GONE : View.VISIBLE);
                        btFun2.setVisibility(addDeviceParams.isBindingStarted() ? View.GONE : View.VISIBLE);
                        btFun3.setVisibility(addDeviceParams.isBindingStarted() ? View.VISIBLE : View.GONE);
                        ivCircleProgress.clearAnimation();
                        ivCircleProgress.setVisibility(View.INVISIBLE);
                        mIvCircleSuccess.setVisibility(View.VISIBLE);
                        mTvCircleSuccess.setVisibility(View.VISIBLE);
                        mRlPic.setVisibility(View.INVISIBLE);
                        // Refreshes the device list, clears the cached state for this id, records
                        // the device as added, and finally stops the activator.
                        App.getInstance().updateDeviceList();
                        DeviceState.clearCacheStatus(currentDevice.getDeviceId());
                        ScanDeviceDataManager.getInstance().addSuccessDevice2(AppHelper.getUniqueFlag(currentDevice));
                        stopActivation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void showConfigFailure(int code, String msg) {
        LogUtils.debug(tag, "onFailed0() called with: code = [" + code + "], msg = [" + msg + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable, because success may be recorded between
                // posting and running.
                if (configSuccess.get()) {
                    return;
                }
                try {
                    // The dismiss is wrapped in try so that an error there does not stop the
                    // switch to the failure panel.
                    if (configDialog != null) {
                        configDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppHelper.isFeatureY();
                stopActivation();
                // Hides the in-progress panel and shows the failure panel, whose retry and cancel
                // buttons go to onViewClicked.
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });

    }
}
