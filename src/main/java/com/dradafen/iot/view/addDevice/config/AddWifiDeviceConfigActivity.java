/*
 * Runs Wi‑Fi activation of a new device and shows its progress, ending in a success panel or a
 * failure panel. initViews classes the device as a router from its Wi‑Fi name and starts a
 * 180‑second countdown. initListeners, when a device name exists or the device is a router, fills
 * a default password, starts the spinner and builds an activator from addDeviceParams with this
 * activity as its listener. Activator callbacks are moved onto the UI thread: success steps 1–3
 * advance three stage views, step 3 records the device and refreshes the device list, and a
 * failure swaps in the failure panel. The buttons then route back, retry, switch to AP mode or
 * open the new device.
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

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IDeviceActivator;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

public class AddWifiDeviceConfigActivity extends BaseAddDeviceActivity implements IActivateListener {
    /**
     * 180 seconds matches the 180000 ms countdown and activator timeout; both progress formulas
     * divide by it.
     */
    public int timeoutSeconds = 180;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    ImageView ivCircleProgress;
    TextView tvProgress;
    RelativeLayout rlConfigIng;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    RelativeLayout mRlPic;
    Button btFun1;
    Button btFun2;
    Button btApMode;
    RelativeLayout rlConfigFail;
    TextView tvFailReason;
    Button btRetry;
    TextView tvTimeLeft;
    /**
     * Set in initViews and read in initListeners, so it only affects whether activation starts if
     * initViews has run first.
     */
    private boolean isRouter;
    private Boolean isStop = false;
    /**
     * Decides whether back returns to MainActivity or just closes this screen.
     */
    private boolean isConfigSuccess = false;
    private CountDownTimer countDownTimer;
    /**
     * Filled at success step 2 and again at step 3; bt_fun1 opens this device's page when it is
     * set.
     */
    private DeviceModel deviceModel;

    IDeviceActivator deviceActivator;

    private void showConfigSuccess() {
        // Marks the end of the run and swaps the spinner and picture for the completed state with
        // the two follow-up buttons.
        isStop = true;
        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void startEsptouch() {
        AppHelper.isFeatureY();
        // This local shadows the deviceModel field.
        String deviceModel = addDeviceParams.getDeviceModel();

        String pidList = addDeviceParams.getWifiPassword();
        deviceModel = addDeviceParams.getDeviceModel();
        pidList = addDeviceParams.getWifiPassword();
        // The product list defaults to the stored password. If a product found by the model prefix
        // is longer than 12 characters, its first 12 characters become the list and the device
        // SSID is cleared. For example, a 20-character match keeps only characters 0–11.
        if (!TextUtils.isEmpty(deviceModel)) {
            String deviceSSID = AppHelper.findProductByPidPrefix(deviceModel);
            if (!TextUtils.isEmpty(deviceSSID) && deviceSSID.length() > 12) {
                pidList = deviceSSID.substring(0, 12);
                deviceModel = "";
            }
        }

        LogUtils.debug(tag, "start() esptouch config called deviceSSID=[" + deviceModel + "] pidList=[" + pidList + "] isRouter=[" + isRouter + "]");
        // The router SSID comes from getDeviceName and its password from getDeviceKey. ESPTouch
        // runs only when a device name exists, and version matching is passed as 1 when the app
        // version is valid and 2 otherwise.
        deviceActivator = SYSdk.getDeviceActivatorInstance().createActivator(new ActivateParameters()
                        .setActivateWifiSsid(addDeviceParams.getDeviceName())
                        .setActivateDeviceSsid(deviceModel)
                        .setActivateWifiPwd(addDeviceParams.getDeviceKey())
                        .setActivateTimeOut(180000)
                        .setActivateType(addDeviceParams.getConfigResult())
                        .setActivateLocalDeviceEnable(false)
                        .setActivateSkipEnable(true)
                        .setActivateESPTouchEnable(!TextUtils.isEmpty(addDeviceParams.getDeviceName()))
                        .setActivateVersionMatched(isAppVersionValid() ? 1 : 2)
                        .setActivateProductList(pidList)
                        .setActivateBrandResult(VendorManager.getInstance().getBrandResult())
                        .setActivateSwitchWifi(addDeviceParams.isBindingStarted())
                , this);
        deviceActivator
                .startActivate();

    }

    private void stopConfig() {
        // Both null checks allow the call before anything has started, for example from onDestroy
        // when initListeners never started activation.
        if (deviceActivator != null) {
            deviceActivator.stopActivate();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack(isConfigSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops activation and the countdown once the screen is going away.
        stopConfig();
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.debug(tag, "onFailed() called with: i = [" + i + "], s = [" + s + "]");
        // runOnUiThread lets the callback change views whatever thread the activator reports from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopConfig();
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
                AppHelper.isFeatureY();
            }
        });
    }

    @Override
    public void onProgress(int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Percentage done is (180 − seconds left) × 100 / 180; for example, 135 seconds
                // left shows 25. The countdown timer writes to the same two views.
                tvProgress.setText("" + (int) ((100.0 * (timeoutSeconds - i)) / timeoutSeconds));
                tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), i));
            }
        });
    }

    @Override
    public void onSuccess(int i, DeviceModel deviceModel) {
        LogUtils.info(tag, "configue onSuccess step=" + i);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each step sets the finished stage's view to state 3 and the next stage's view to
                // state 1.
                switch (i) {
                    case 1:
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(1);
                        break;
                    case 2:
                        mConfigStateView2.setConfigState(3);
                        mConfigStateView3.setConfigState(1);

                        AddWifiDeviceConfigActivity.this.deviceModel = deviceModel;

                        break;
                    case 3:
                        mConfigStateView3.setConfigState(3);
                        isConfigSuccess = true;
                        AddWifiDeviceConfigActivity.this.deviceModel = deviceModel;
                        // A per-device flag, keyed by "data_device_need_show_loading_flag" plus
                        // the device id, is stored as true.
                        SPUtil.put(App.getInstance(), "data_device_need_show_loading_flag" + AddWifiDeviceConfigActivity.this.deviceModel.getDeviceId(), true);
                        showConfigSuccess();
                        App.getInstance().updateDeviceList();
                        DeviceState.clearCacheStatus(AddWifiDeviceConfigActivity.this.deviceModel.getDeviceId());
                        ScanDeviceDataManager.getInstance().addSuccessDevice2(AppHelper.getUniqueFlag(AddWifiDeviceConfigActivity.this.deviceModel));
                        stopConfig();
                        // Step 3 ends the run here after stopping the activator and timer.
                        return;
                    default:
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // This broadcast is only sent from the bt_fun1 branch.
        Intent mIntent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_back))
                    return;
                LogUtils.info(tag, "tb_back onClinck");
                handleBack(isConfigSuccess);

                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_retry))
                    return;
                // Retry reopens the router page unless the retry count is exactly 5; this screen
                // closes either way.
                if (addDeviceParams.getRetryTimes() != 5) {
                    Intent intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                    intent.putExtra("AddDeviceParams", addDeviceParams);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ap_mode))
                    return;
                Intent mIntent1 = new Intent(this, AddApDeviceRecoveryActivity.class);
                // Switching to AP mode sets the retry count to 3 before handing the parameters on.
                addDeviceParams.setRetryTimes(3);
                mIntent1.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(mIntent1);
                finish();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun1))
                    return;
                // Disabling the button blocks a second navigation while the first is under way.
                btFun1.setEnabled(false);
                if (deviceModel != null) {
                    jumpToDeviceConfig(deviceModel);
                } else {
                    openPage(MainActivity.class);
                }
                sendBroadcast(mIntent);
                break;
            case R.id.bt_fun2:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun2))
                    return;
                btFun2.setEnabled(false);
                openPage(AddDeviceNewActivity.class);

                break;
            default:
                break;

        }

    }

    @Override
    protected void initListeners() {
        if (addDeviceParams.getScanResult() != null) {
            // The scanned SSID becomes the device model that startEsptouch later looks up.
            addDeviceParams.setDeviceModel(addDeviceParams.getScanResult().ssid);
        }
        // Without a device name, and when the device is not a router, activation is never started.
        if (!TextUtils.isEmpty(addDeviceParams.getDeviceName()) || isRouter) {


            if (TextUtils.isEmpty(addDeviceParams.getWifiPassword())) {
                if (!TextUtils.isEmpty(addDeviceParams.getWifiName())) {
                    try {
                        // When no password is stored, the first 12 characters of the Wi‑Fi name
                        // are used; a shorter name throws and leaves the password empty.
                        addDeviceParams.setWifiPassword(addDeviceParams.getWifiName().substring(0, 12));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //旋转动画
            RotateAnimation mAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            mAnimation.setInterpolator(lin);
            mAnimation.setDuration(5000);//设置动画持续时间
            mAnimation.setRepeatCount(-1);//设置重复次数
            mAnimation.setFillAfter(true);
            //这里编写旋转动画
            ivCircleProgress.setAnimation(mAnimation);
            startEsptouch();
        }
    }

    @Override
    protected void initViews() {
        try {
            // The device counts as a router when characters 6–12 are "0F0001" (ignoring case) or
            // "120001".
            String sub = addDeviceParams.getWifiName().substring(6, 12);
            if ("0F0001".equalsIgnoreCase(sub) || "120001".equals(sub)) {
                isRouter = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ticks once a second for 180 seconds, the same span as the activator timeout.
        countDownTimer = new ConfigCountDownTimer(180000, 1000);
        countDownTimer.start();
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.add_device_input_wifi_title), "");
        enableTitleBar();
        AppHelper.isFeatureY();


    }

    private void handleBack(boolean isConfigSuccess2) {
        // After success, activation and the countdown are stopped before the main page opens;
        // otherwise the screen just closes.
        if (isConfigSuccess2) {
            stopConfig();
            LogUtils.info(tag, "configBack MainActivity");
            openPage(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    class ConfigCountDownTimer extends CountDownTimer {

        public ConfigCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // The remaining milliseconds are cut down to whole seconds; for example, 179400
            // becomes 179, which shows (180 − 179) × 100 / 180, truncated to 0 percent.
            int millS = (int) (l / 1000);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvProgress.setText("" + (int) ((100.0 * (timeoutSeconds - (int) (l / 1000))) / timeoutSeconds));
                    tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), millS));
                }
            });

        }

        @Override
        public void onFinish() {

        }
    }
}
