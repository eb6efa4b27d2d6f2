/*
 * Drives a camera's network setup and platform registration while showing progress. Setup starts
 * from initListeners by one of three routes: the SDK's AP mode, the SDK's smart mode together with
 * a ConfigWifiController, or, when onlyRegisterToPlatform is set, straight to registration. SDK
 * callbacks move a three-step display forward through updateConfigState. The first
 * platform-registered report stops all setup modes and calls registerCamera, whose success
 * completes step three. A three-minute countdown drives the progress text and calls onFailed when
 * it runs out, and stopConfig is shared by success, failure and onDestroy to cancel the timer and
 * every setup mode.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.oblatix.sdk.configwifi.Config;
import com.oblatix.sdk.configwifi.EZConfigWifiInfoEnum;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.wificonfig.APWifiConfig;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 添加设备配网页面
 */
public class AddCameraDeviceConfigActivity extends BaseAddDeviceActivity {
    ImageView ivCircleProgress;
    Button btRetry;
    Button btApMode;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    ImageView mImgSoundWave;
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    TextView tvProgress;
    Button btFun1;
    Button btFun2;
    TextView tvTimeLeft;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    RelativeLayout rlConfigFail;
    private CountDownTimer timer;
    /**
     * Set at steps two and three; bt_fun1 opens this device's page when it is non-null, otherwise
     * the main page.
     */
    private DeviceModel deviceModel;

    /**
     * Total seconds the progress percentage is computed against; it matches the 3 * 60 * 1000 ms
     * the timer is built with, so the percentage reaches 100 when the timer ends.
     */
    public int timeoutSecond = 180;
    /**
     * Set only when step three completes; it decides whether back navigation stops setup and opens
     * the main page, or just finishes.
     */
    private boolean configSucceeded = false;
    private int configStep;
    /**
     * Read from the launching intent in initViews; when true, startConfig skips Wi-Fi setup and
     * initListeners does not require a device name.
     */
    private boolean onlyRegisterToPlatform;
    /**
     * Shared by both SDK callbacks so that only the first platform-registered report stops setup
     * and starts registration; nothing in this class clears it.
     */
    private AtomicBoolean stopRequested = new AtomicBoolean(false);
    /**
     * Created only once startConfig runs, so stopConfig checks it for null.
     */
    ConfigWifiController configController;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_config);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.add_device_input_wifi_title), "");
        enableTitleBar();
        btApMode.setText(R.string.ap_config_page_config_back_home);

        // Sets the shared Config timeout to 180 seconds, the same span as the countdown timer and
        // timeoutSecond.
        Config.mTimeoutSecond = 3 * 60;

    }

    @Override
    protected void initViews() {
        try {
            boolean isLetter = "0F0001".equalsIgnoreCase(addDeviceParams.getWifiName().substring(6, 12));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ticks once a second for 180 seconds; onTick updates the percentage and the remaining
        // time, and onFinish reports a timeout failure.
        timer = new ConfigCountDownTimer(3 * 60 * 1000, 1000);
        timer.start();

        onlyRegisterToPlatform = getIntent().getBooleanExtra("onlyRegisterToPlatform", false);
    }


    @Override
    protected void initListeners() {


        // When the device came from a scan, its SSID is stored as the device model before setup
        // begins.
        if (addDeviceParams.getScanResult() != null) {
            addDeviceParams.setDeviceModel(addDeviceParams.getScanResult().ssid);
        }

        // Wi-Fi setup needs a device name, so without one the page shows a message and closes
        // before any setup starts; register-only mode does not need it.
        if (TextUtils.isEmpty(addDeviceParams.getDeviceName()) && !onlyRegisterToPlatform) {
            CommonUtils.showToast(R.string.x0143);
            finish();
            return;
        }

        // With no password, the first 12 characters of the Wi-Fi name are used, e.g. the
        // 16-character name ABCDEFGHIJKLMNOP gives ABCDEFGHIJKL; a name shorter than 12 makes
        // substring throw, which is caught and leaves the password empty.
        if (TextUtils.isEmpty(addDeviceParams.getWifiPassword())) {
            if (!TextUtils.isEmpty(addDeviceParams.getWifiName())) {
                try {
                    addDeviceParams.setWifiPassword(addDeviceParams.getWifiName().substring(0, 12));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Spins the progress ring about its centre once every 5 seconds, repeating until it is
        // cleared on success or in onDestroy.
        final RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivCircleProgress.setAnimation(rotateAnimation);

        // Setup starts last because startConfig reads the params settled above: the device model,
        // the name check and the default password.
        startConfig();
    }

    /**
     * Registers the device with the backend using the account id and region. An error shows the
     * failure panel. A success refreshes the camera list and, 2 seconds later on the inherited
     * handler, completes step three with the result cast to DeviceModel, which updateConfigState
     * needs to be non-null.
     */
    private void registerCamera() {
        SYSdk.getAuthDeviceInstance().addCamera(addDeviceParams.getAccountId(),
                addDeviceParams.getRegion(), new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        onFailed(0, msg);
                        AppHelper.processNetworkError2(code, msg);
                    }

                    @Override
                    public void onSuccess(final Object result) {
                        CameraManager2.getInstance().refreshDeviceList();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateConfigState(3, (DeviceModel) result);
                            }
                        }, 2000);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here cancels the timer so its onFinish cannot show a failure after the page is
        // gone, and it stops any setup mode still running.
        stopConfig();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the title-bar back button.
        handleBack(configSucceeded);
    }

    /**
     * Switches the page to its finished look: progress text set to 100, the ring animation stopped
     * and hidden, and the success icon, text and both follow-up buttons shown.
     */
    private void showSuccessState() {
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);

        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);

        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);

        mRlPic.setVisibility(View.INVISIBLE);
        mImgSoundWave.setVisibility(View.GONE);
    }

    class ConfigCountDownTimer extends CountDownTimer {
        public ConfigCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // A timeout goes through the same failure path as registration and AP errors.
            AddCameraDeviceConfigActivity.this.onFailed(-1, "\u8d85\u65f6");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: with 135000 ms left, secondsLeft is 135 and the percentage is (180 - 135) *
            // 100.0 / 180 = 25.
            final int secondsLeft = (int) (millisUntilFinished / 1000);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvProgress.setText("" + (int) ((timeoutSecond - (int) (millisUntilFinished / 1000)) * 100.0 / timeoutSecond));
                    tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), secondsLeft));
                }
            });
        }
    }

    /**
     * Click handler bound to the back, retry, home and two success buttons; each case first drops
     * a repeated fast click on that id.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tb_back:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_back)) {
                    return;
                }
                LogUtils.info(tag, "tb_back onClinck");
                handleBack(configSucceeded);
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_retry)) {
                    return;
                }
                // Retry returns to the router page with the current params and closes this page,
                // so setup restarts from that screen.
                intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ap_mode)) {
                    return;
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
                finish();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun1)) {
                    return;
                }
                // Disabled first so a second tap cannot navigate twice; the success broadcast is
                // sent after navigation has been started.
                btFun1.setEnabled(false);
                intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
                if (null != deviceModel) {
                    jumpToDeviceConfig(deviceModel);
                } else {
                    openPage(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun2)) {
                    return;
                }
                // Disabled so a second tap cannot open the add-device page twice.
                btFun2.setEnabled(false);
                openPage(AddDeviceNewActivity.class);
                break;
        }
    }

    //返回按钮逻辑处理
    private void handleBack(boolean configSucceeded) {
        // After success, setup is stopped explicitly before leaving for the main page; otherwise
        // the page just closes and onDestroy does the stopping.
        if (configSucceeded) {
            // 停止配网
            stopConfig();
            LogUtils.info(tag, "configBack MainActivity");
            openPage(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Picks one of three paths. Register-only marks steps one and two done at once and goes
     * straight to registration. A timeout value of 2 selects the SDK's AP mode with
     * apConfigCallback, and any other value starts the controller and the SDK's smart mode with
     * ezConfigCallback.
     */
    private void startConfig() {
        // The controller is created and initialised on every path, including register-only.
        configController = ConfigWifiController.create(this);
        configController.init(addDeviceParams.getAccountId(), addDeviceParams.getDeviceName(), addDeviceParams.getDeviceKey());
        LogUtils.debug(tag, "start() called mAddDeviceParams.getSupportAp()=" + addDeviceParams.getTimeout());

        if (onlyRegisterToPlatform) {
            // 跳过配网步骤
            updateConfigState(1, null);
            updateConfigState(2, null);
            registerCamera();
            return;
        }
        if (addDeviceParams.getTimeout() == 2) {
            EzvizApplication.getOpenSDK().startAPConfigWifiWithSsid(addDeviceParams.getDeviceName(),
                    addDeviceParams.getDeviceKey(), addDeviceParams.getAccountId(),
                    addDeviceParams.getRegion(), "", "", true, apConfigCallback);
        } else {
            configController.start();

            LogUtils.debug(tag, "start() called Serial:" + addDeviceParams.getAccountId()
                    + "  SSID:" + addDeviceParams.getDeviceName() + "  Pwd:******");
            // Arguments go in the order the log above labels Serial, SSID and password.
            EZOpenSDK.getInstance().startConfigWifi(this, addDeviceParams.getAccountId(),
                    addDeviceParams.getDeviceName(),
                    addDeviceParams.getDeviceKey(),
                    EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart,
                    ezConfigCallback);
        }
    }

    /**
     * Called on success, on failure, on back after success and on destroy, so it stops every mode
     * whichever one was started. The three stop calls share one try block, so an exception from an
     * earlier call skips the later ones.
     */
    private void stopConfig() {
        if (timer != null) {
            timer.cancel();
        }

        try {
            EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
            EZOpenSDK.getInstance().stopConfigWiFi();
            if (configController != null) {
                configController.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code and message are only logged; every failure shows the same panel. Work is posted to
     * the UI thread so callers on any thread can use this method.
     */
    public void onFailed(int i, final String s) {
        LogUtils.debug(tag, "onFailed() called with: i = [" + i + "], s = [" + s + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopConfig();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                mImgSoundWave.setVisibility(View.GONE);
                AppHelper.isFeatureY();
            }
        });

    }

    /**
     * Advances the three-step display; values other than 1, 2 and 3 change nothing. Each step
     * marks its own view with state 3 and the next view with state 1.
     */
    public void updateConfigState(final int state, final DeviceModel deviceModel) {
        LogUtils.info(tag, "configue onSuccess");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                    configStep = 1;
                } else if (state == 2) {
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                    // Callers pass null here, so the stored model stays empty until step three
                    // supplies one.
                    AddCameraDeviceConfigActivity.this.deviceModel = deviceModel;
                    configStep = 2;
                } else if (state == 3) {

                    // Step three dereferences the model, so it must be the non-null result handed
                    // over by registerCamera.
                    mConfigStateView3.setConfigState(3);
                    configSucceeded = true;
                    AddCameraDeviceConfigActivity.this.deviceModel = deviceModel;
                    configStep = 3;
                    // Stores a per-device flag keyed by this prefix plus the device id. It then
                    // refreshes the app's device list, clears the device's cached state and
                    // records the device as successfully added.
                    SPUtil.put(App.getInstance(), "data_device_need_show_loading_flag" + AddCameraDeviceConfigActivity.this.deviceModel.getDeviceId(), true);

                    showSuccessState();
                    App.getInstance().updateDeviceList();
                    DeviceState.clearCacheStatus(AddCameraDeviceConfigActivity.this.deviceModel.getDeviceId());
                    ScanDeviceDataManager.getInstance().addSuccessDevice2(AppHelper.getUniqueFlag(AddCameraDeviceConfigActivity.this.deviceModel));

                    // Cancels the timer so the countdown cannot report a timeout after success.
                    stopConfig();

                }
            }
        });
    }

    /**
     * 配网监听回调
     */
    EZOpenSDKListener.EZStartConfigWifiCallback ezConfigCallback = new EZOpenSDKListener.EZStartConfigWifiCallback() {
        // Only logs; after a smart-mode error the page keeps waiting until the countdown ends.
        @Override
        public void onError(int i, String s) {
            super.onError(i, s);
            LogUtils.debug(tag, "onError() called with: code = [" + i + "], description = [" + s + "]");
        }

        @Override
        public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus
                configStatus) {
            LogUtils.debug(tag, "onStartConfigWifiCallback() called with: s = [" + s +
                    "], status = [" + configStatus + "]");
            try {
                // Wifi-connected completes step one, and platform-registered completes step two
                // and starts registration; connecting is only logged, and other statuses are
                // ignored.
                if (configStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTING) {
                    LogUtils.debug(tag, "Received DEVICE_WIFI_CONNECTING " + addDeviceParams.getAccountId());
                } else if (configStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                    LogUtils.debug(tag, "Received WIFI on device connection   DEVICE_WIFI_CONNECTED" + addDeviceParams.getAccountId());
                    updateConfigState(1, null);

                } else if (configStatus == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                    LogUtils.debug(tag, "Received PLAT information on device connection DEVICE_PLATFORM_REGISTED " + addDeviceParams.getAccountId());
                    // Only the first platform-registered report, from either callback, gets past
                    // this flag.
                    if (stopRequested.get()) {
                        return;
                    }
                    stopRequested.set(true);
                    // Each stop has its own try block, so a failure while stopping AP mode still
                    // lets smart mode and the controller be stopped.
                    try {
                        EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        EZOpenSDK.getInstance().stopConfigWiFi();
                        if (configController != null) {
                            configController.stop();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Step two is shown before registration so the display advances while the
                    // backend call runs.
                    updateConfigState(2, null);
                    registerCamera();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * ap配网监听回调
     */
    private APWifiConfig.APConfigCallback apConfigCallback = new APWifiConfig.APConfigCallback() {

        // Every AP error is shown as the same timeout failure.
        @Override
        public void OnError(int i) {
            LogUtils.error(tag, "OnError: " + i);
            onFailed(-1, "\u8d85\u65f6");
        }

        @Override
        public void onInfo(int i, String s) {
            // The platform connection is handled exactly like DEVICE_PLATFORM_REGISTED in smart
            // mode and shares the same flag.
            if (i == EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.code) {
                if (stopRequested.get()) {
                    return;
                }
                stopRequested.set(true);
                try {
                    EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    EZOpenSDK.getInstance().stopConfigWiFi();
                    if (configController != null) {
                        configController.stop();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateConfigState(2, null);
                registerCamera();
            }
        }

        @Override
        public void onSuccess() {
            updateConfigState(1, null);
        }
    };
}
