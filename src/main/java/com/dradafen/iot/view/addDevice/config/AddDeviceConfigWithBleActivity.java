/*
 * Runs the screen that activates a Bluetooth mesh device and shows its progress. initData2
 * inflates the layout and binds the views. initViews turns on Bluetooth LE and, if the scan result
 * and advertising device are both present, starts a 60-second countdown; otherwise it reports a
 * failure. initListeners fills in the parameters, starts the spinner and calls startActivation,
 * which creates a BLE activator through SYSdk with this activity as its listener. The SDK
 * callbacks update the UI on the main thread. configSucceeded and deviceModel are written by the
 * callbacks and read by the back and button handlers.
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

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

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
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.ble.IBleDeviceActivator;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.Locale;

public class AddDeviceConfigWithBleActivity extends BaseAddDeviceActivity implements IActivateListener {
    ImageView ivCircleProgress;
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    TextView tvProgress;
    TextView tvTimeLeft;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btRetry;
    Button btApMode;
    RelativeLayout rlConfigFail;
    Button btFun1;
    Button btFun2;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    private boolean isRouter = false;
    private CountDownTimer countDownTimer;
    /**
     * Base for the percentage shown in onProgress and onTick. It matches the 60-second countdown
     * and activation timeout. Example: with 45 s left, (60 - 45) * 100 / 60 = 25.
     */
    public int totalSeconds = 60;
    /**
     * Set to true only at step 3 of onSuccess. When true, back and tb_back stop activation and
     * open the main page instead of just finishing.
     */
    private boolean configSucceeded = false;
    private IBleDeviceActivator bleActivator;
    /**
     * Set at steps 2 and 3. bt_fun1 opens this device's config page when it is non-null, and
     * MainActivity otherwise.
     */
    private DeviceModel deviceModel;

    @Override
    protected void initViews() {
        // 开启低功耗蓝牙
        LeBluetooth.getInstance().enable(mContext);
        if (addDeviceParams.getScanResult() != null && addDeviceParams.getAdvertisingDevice() != null) {
            String deviceName = "";
            try {
                // Reads characters 6 to 11 of the Wi-Fi name. A null name, or one shorter than 12
                // characters, throws; the exception is caught and the value stays empty.
                deviceName = addDeviceParams.getWifiName().substring(6, 12);
            } catch (Exception e) { e.printStackTrace(); }
            // 60,000 ms counted down in 1,000 ms ticks, so onTick fires about once per second.
            countDownTimer = new CountDownProgressTimer(60 * 1000, 1000);
            countDownTimer.start();
        } else {
            CommonUtils.showToast(R.string.mesh_config_page_error);
            LogUtils.debug(tag, "initVariables() called gtScanResult=" + addDeviceParams.getScanResult() + "mAdvertisingDevice=" + addDeviceParams.getAdvertisingDevice());
            // When scan data is missing, the screen goes straight to the failure layout. The
            // activator and timer are still null at this point.
            onFailed(0, "");
        }
    }

    @Override
    protected void initListeners() {
        if (addDeviceParams.getScanResult() != null) {
            // The model comes from the scanned SSID, and startActivation reads it back as
            // deviceSSID.
            addDeviceParams.setDeviceModel(addDeviceParams.getScanResult().ssid);
        }
        // Returns before the animation and activation start, so the screen stays idle.
        if (TextUtils.isEmpty(addDeviceParams.getDeviceName()) && !isRouter) {
            return;
        }
        if (addDeviceParams.getScanResult() == null || addDeviceParams.getAdvertisingDevice() == null) {
            return;
        }
        // With no password but a Wi-Fi name present, the first 12 characters of the name become
        // the device key. A shorter name throws, which is caught, and the key is left as it was.
        if (TextUtils.isEmpty(addDeviceParams.getWifiPassword()) && !TextUtils.isEmpty(addDeviceParams.getWifiName())) {
            try {
                addDeviceParams.setDeviceKey(addDeviceParams.getWifiName().substring(0, 12));
            } catch (Exception e) { e.printStackTrace(); }
        }

        // Spins the image around its own center once every 5 s and keeps repeating until
        // clearAnimation is called.
        RotateAnimation ra = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        // 动画的执行时间
        ra.setDuration(5 * 1000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(true);
        ivCircleProgress.setAnimation(ra);
        startActivation();
    }

    private void startActivation() {
        String deviceSSID = addDeviceParams.getDeviceModel();
        String pidList = addDeviceParams.getWifiPassword();
        AppHelper.isFeatureY();
        deviceSSID = addDeviceParams.getDeviceModel();
        pidList = addDeviceParams.getWifiPassword();
        if (!TextUtils.isEmpty(deviceSSID)) {
            String scanPid=AppHelper.findProductByPidPrefix(deviceSSID);
            // Only a product match longer than 12 characters is used. Example: a 16-character
            // match clears deviceSSID and sets pidList to its first 12 characters.
            if (!TextUtils.isEmpty(scanPid) &&scanPid.length()>12){
                deviceSSID="";
                pidList =scanPid.substring(0,12);
            }
        }
        LogUtils.debug(tag, "start() esptouch config called deviceSSID=[" + deviceSSID + "] pidList=[" + pidList + "] isRouter=[" + isRouter + "]");
        // sdk esptouch 配网起始位置
        ActivateParameters params = new ActivateParameters();
        // The SDK's Wi-Fi SSID is taken from getDeviceName and its password from getDeviceKey. The
        // 60 s timeout matches the countdown.
        params.setActivateWifiSsid(addDeviceParams.getDeviceName())
                .setActivateWifiPwd(addDeviceParams.getDeviceKey())
                .setActivateTimeOut(60 * 1000);
        // Builds a SigMeshDevice from the advertised Bluetooth device, RSSI and scan record.
        // Passing this activity as the listener routes the results to onProgress, onSuccess and
        // onFailed.
        bleActivator = SYSdk.getBleDeviceInstance().createActivator(new SigMeshDevice(addDeviceParams.getAdvertisingDevice().device, addDeviceParams.getAdvertisingDevice().rssi, addDeviceParams.getAdvertisingDevice().scanRecord), params,this);
        bleActivator.startActivate();
    }

    public void onViewClicked(View view) {
        // Only the bt_fun1 branch sends this broadcast. bt_ap_mode replaces it with its own
        // intent.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.tb_back:
                // Each branch checks for a fast double click, keyed by the view id, and ignores a
                // repeated tap.
                if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_back)) return;
                LogUtils.info(tag, "tb_back onClinck");
                exitConfigPage(configSucceeded);
                break;
            case R.id.bt_retry:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_retry)) return;
                // Retry passes the same parameters to the router setup screen and finishes this
                // one. onDestroy then stops the activation.
                startActivity(new Intent(this, AddWifiDeviceRouterActivity.class).putExtra("AddDeviceParams", addDeviceParams));
                finish();
                break;
            case R.id.bt_ap_mode:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ap_mode)) return;
                intent = new Intent(this, AddApDeviceRecoveryActivity.class);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_fun1:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun1)) return;
                // The button is disabled before navigating so a second tap cannot open the page
                // twice.
                btFun1.setEnabled(false);
                if (deviceModel!=null){
                    jumpToDeviceConfig(deviceModel);
                }else {
                    openPage(MainActivity.class);
                }
                sendBroadcast(intent);
                break;
            case R.id.bt_fun2:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_fun2)) return;
                btFun2.setEnabled(false);
                openPage(AddDeviceNewActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_config);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.add_device_input_wifi_title), "");
        enableTitleBar();

        AppHelper.isFeatureY();
        tvFailReason.setText(R.string.x0485);
        btApMode.setVisibility(View.GONE);
    }

    private void showConfigSuccess() {
        Boolean success = true;
        // Forces the display to 100% whatever the last tick showed.
        tvProgress.setText(String.valueOf(100));
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.clearAnimation();
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);
        mRlPic.setVisibility(View.INVISIBLE);
    }

    /**
     * The null checks let this run before the activator or timer exists. It is called on success,
     * on failure, when leaving after success, and in onDestroy.
     */
    private void stopActivation() {
        if (bleActivator != null){
            bleActivator.stopActivate();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    private void exitConfigPage(boolean success) {
        // Only the success path stops activation here before opening the main page. The other path
        // just finishes and leaves the stop to onDestroy.
        if (success) {
            stopActivation();
            LogUtils.info(tag, "configBack MainActivity");
            openPage(MainActivity.class);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() { //返回键
        exitConfigPage(configSucceeded);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopActivation();
        // Runs after super.onDestroy, so ivCircleProgress must still be bound at that point.
        ivCircleProgress.clearAnimation();
    }


    @Override
    public void onProgress(int progress) {
        runOnUiThread(() -> {
            // progress is used as seconds remaining. Example: 45 gives (60 - 45) * 100.0 / 60 =
            // 25, and the time text shows 45.
            tvProgress.setText(String.valueOf((int) ((totalSeconds - progress) * 100.0 / totalSeconds)));
            tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), progress));
        });
    }

    @Override
    public void onSuccess(int step, DeviceModel deviceModel) {
        LogUtils.info(tag, "configue onSuccess step=" + step);
        runOnUiThread(() -> {
            // Each step marks its own state view as 3 and the next one as 1. Step 3 finishes the
            // sequence.
            if (step == 1) {
                mConfigStateView1.setConfigState(3);
                mConfigStateView2.setConfigState(1);
                return;
            }
            if (step == 2) {
                mConfigStateView2.setConfigState(3);
                mConfigStateView3.setConfigState(1);
                this.deviceModel=deviceModel;
                return;
            }
            if (step == 3) {
                mConfigStateView3.setConfigState(3);
                configSucceeded = true;
                this.deviceModel = deviceModel;
                // The key ends with the device id, so the loading flag is stored separately for
                // each device.
                SPUtil.put(App.getInstance(), "data_device_need_show_loading_flag" + this.deviceModel.getDeviceId(), true);
                showConfigSuccess();
                App.getInstance().updateDeviceList();
                DeviceState.clearCacheStatus(this.deviceModel.getDeviceId());
                // Activation is stopped only after the device list, cached status and success
                // record have been updated.
                ScanDeviceDataManager.getInstance().addSuccessDevice2(AppHelper.getUniqueFlag(this.deviceModel));
                // Configuration is complete, close connection
                stopActivation();
            }
        });
    }

    @Override
    public void onFailed(int i, String s) {
        LogUtils.debug(tag, "onFailed() called with: i = [" + i + "], s = [" + s + "]");
        runOnUiThread(() -> {
            // Switches from the in-progress layout to the failure layout, which holds the retry
            // button.
            stopActivation();
            rlConfigIng.setVisibility(View.GONE);
            rlConfigFail.setVisibility(View.VISIBLE);
            AppHelper.isFeatureY();
        });
    }

    class CountDownProgressTimer extends CountDownTimer {
        public CountDownProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down. Example: 59,999 ms gives 59.
            int time = (int) (millisUntilFinished / 1000);
            runOnUiThread(() -> {
                // Uses the same percentage formula as onProgress, so the two sources show
                // consistent numbers.
                tvProgress.setText(String.valueOf((int) ((totalSeconds - (int) (millisUntilFinished / 1000)) * 100.0 / totalSeconds)));
                tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), time));
            });
        }

        @Override
        public void onFinish() {

        }
    }
}
