/*
 * Runs BLE gateway activation and shows its progress. initViews starts the SDK activation with
 * this activity as listener, along with a spinning animation and a 60-second countdown. The SDK
 * reports steps through onSuccess, which advances three state views; on step 6 it stores the
 * device and switches to the success layout. onFailed is also called by the countdown when it ends
 * without success, and it shows an error and the retry layout. configSuccess is shared state: it
 * stops late failures from overriding a success and decides where back navigation goes.
 */
package com.dradafen.iot.view.addDevice;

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
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

public class AddGatewayBleConfigActivity extends BaseAddDeviceActivity implements IGatewayActivateListener {

    TextView tvProgress;
    TextView tvTimeLeft;
    Button btCancel;
    Button btRetry;
    Button btFun1;
    Button btFun2;
    RelativeLayout rlConfigIng;
    RelativeLayout rlConfigFail;
    TextView tvFailReason;
    ImageView ivCircleProgress;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;

    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    RelativeLayout mRlPic;

    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds. It is also the divisor of the progress percentage, so it
     * must be non-zero. It is separate from the SDK timeout set in initViews, which uses the same
     * 60000 value.
     */
    public long timeoutMillis = 60000;
    /**
     * Set only on step 6 of onSuccess. Once true, onFailed and the timer's finish do nothing, and
     * back opens MainActivity.
     */
    private boolean configSuccess = false;
    /**
     * Device returned at step 6; it is null until then, which makes bt_fun1 open MainActivity
     * instead of a device page.
     */
    private DeviceModel deviceModel;

    @Override
    protected void initData2(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ble_config);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.ap_config_page_title2));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        // The product type serves as the gateway id, and the wifiPassword field of the parameters
        // is passed as the activate product list.
        int gatewayId = addDeviceParams.getProductType();
        // SIGMESH网关
        QRInfo.toQRInfo(addDeviceParams.getWifiName());
        ActivateParameters activateParameters = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(addDeviceParams.getWifiPassword())
                .setActivateTimeOut(60000L)
                .setActivateScanBleTime(30000)
                .setActivateLocalDeviceEnable(false)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(gatewayId);
        // setActivateClearBlack(1) and the MAC filter are applied after the builder chain; the MAC
        // is set only when a scan result with a non-empty address exists.
        activateParameters.setActivateClearBlack(1);
        if (this.addDeviceParams != null && this.addDeviceParams.getScanResult() != null && !TextUtils.isEmpty(this.addDeviceParams.getScanResult().macAddress)) {
            activateParameters.setActivateDeviceMac(this.addDeviceParams.getScanResult().macAddress);
        }
        // Activation starts before the timer; this activity receives the onProgress, onSuccess and
        // onFailed callbacks.
        SYSdk.getSigGatewayInstance().startActivateV3(activateParameters, this);

        // 启动等待动画
        RotateAnimation rotateAnimation = new RotateAnimation(
                0.0f,
                360.0f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(5000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotateAnimation.setFillAfter(true);
        // One turn every 5000 ms at constant speed, repeating until clearAnimation runs on success
        // or on destroy.
        ivCircleProgress.setAnimation(rotateAnimation);

        // Ticks every second for timeoutMillis; each tick updates the percentage and the seconds
        // left.
        countDownTimer = new ConfigCountDownTimer(timeoutMillis, 1000);
        countDownTimer.start();
    }


    class ConfigCountDownTimer extends CountDownTimer {

        /**
         * second 总时长 单位毫秒
         */
        public ConfigCountDownTimer(long second, long countDownInterval) {
            super(second, countDownInterval);
        }

        @Override
        public void onTick(long millisInFuture) {
            // Seconds left are truncated: 45500 ms left gives 45.
            final int second = (int) (millisInFuture / 1000);
            // runOnUiThread keeps the view updates on the main thread, whichever thread delivers
            // the tick.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Elapsed share as a percentage: with timeoutMillis 60000 and 45000 ms left,
                    // (60000 - 45000) * 100.0 / 60000 gives 25.
                    int progress = (int) ((timeoutMillis - millisInFuture) * 100.0 / timeoutMillis);
                    tvProgress.setText(progress + "");
                    tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), second));
                }
            });
        }

        @Override
        public void onFinish() {
            LogUtils.debug(tag, "onFinish() called");
            // A timeout without success goes through the failure path with code 0. That code
            // matches no dialog branch, so it only stops activation and switches to the fail
            // layout.
            if (!configSuccess) {
                onFailed(0, "", "");
            }
        }
    }

    @Override
    public void onProgress(final int code) {
    }

    @Override
    public void onSuccess(int code, DeviceModel deviceModel) {
        LogUtils.debug(tag, "onSuccess() called with: step = [" + code + "], deviceModel = [" + deviceModel + "]");
        // Steps from the SDK are applied on the UI thread; any exception thrown while handling a
        // step is printed and swallowed.
        runOnUiThread(() -> {
            try {
                // Steps 1, 3 and 4 only log. Step 2 sets the first view to 3 and the second to 1.
                // Step 5 sets the first two views to 3 and the third to 1. Step 6 sets all three
                // to 3.
                if (code == 1) {
                    LogUtils.debug(tag,"正在搜索蓝牙设备中");
                } else if (code == 2) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                    LogUtils.debug(tag,"正在配对设备中");
                } else if (code == 3) {
                    LogUtils.debug(tag,"正在绑定设备中");
                } else if (code == 4) {
                    LogUtils.debug(tag,"正在设置密码中");
                } else if (code == 5) {
                    LogUtils.debug(tag,"设置密码成功了");
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                } else if (code == 6) {
                    LogUtils.debug(tag,"注册到服务器成功了");
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(3);
                    // Step 6 is the only success end. The device is stored, and configSuccess is
                    // set before the success layout so a pending timeout or failure is ignored.
                    // Then the device list is refreshed, cached state is cleared and a per-device
                    // loading flag is saved.
                    this.deviceModel = deviceModel;
                    configSuccess = true;
                    showConfigSuccess();
                    App.getInstance().updateDeviceList();
                    DeviceState.clearCacheStatus(this.deviceModel.getDeviceId());
                    SPUtil.put(App.getInstance(), "data_device_need_show_loading_flag" + deviceModel.getDeviceId(), true);
                    // Activation is stopped once the device is registered, and its id is recorded
                    // as a successful add.
                    SYSdk.getSigGatewayInstance().stopActivate();
                    ScanDeviceDataManager.getInstance().addSuccessDevice2(String.valueOf(deviceModel.getDeviceId()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onFailed(int code, String s, Object o) {
        LogUtils.debug(tag, "onFailed() called with: code = [" + code + "], msg = [" + s + "] o=[" + o + "]");
        // Failures after success are dropped, including late SDK errors and the timer's finish.
        if (configSuccess) {
            return;
        }
        runOnUiThread(() -> {
            // -4 and 22003 share a dialog that finishes the screen, and 22004 gets a dialog that
            // finishes and notifies; 22002 and 22135 show toasts. Every code, listed or not, then
            // stops activation and shows the fail layout.
            if (code == -4 || code == 22003) {
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(AddGatewayBleConfigActivity.this, getString(R.string.x0152), new FinishClickListener(AddGatewayBleConfigActivity.this));
                alertMsgCenterDialog.setShowCancel(false);
                alertMsgCenterDialog.show();
            } else if (code == 22002) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0220);
            } else if (code == 22004) {
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(AddGatewayBleConfigActivity.this, getString(R.string.x0317), new FinishAndNotifyClickListener(AddGatewayBleConfigActivity.this));
                alertMsgCenterDialog.setShowCancel(false);
                alertMsgCenterDialog.show();
            } else if (code == 22135) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0142);
            }
            try {
                SYSdk.getSigGatewayInstance().stopActivate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            rlConfigIng.setVisibility(View.GONE);
            rlConfigFail.setVisibility(View.VISIBLE);

            // The timer is cancelled so onFinish cannot call onFailed a second time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (configSuccess) {
            openPage(MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Activation is stopped again on destroy in case the screen closes while it is still
        // running; an exception from the SDK is only printed.
        try {
            SYSdk.getSigGatewayInstance().stopActivate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivCircleProgress.clearAnimation();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 显示配网成功
     */
    private void showConfigSuccess() {
        Boolean isShowLoading = true;

        tvProgress.setText("100");
        tvTimeLeft.setText(R.string.add_device_config_complete);
        ivCircleProgress.setVisibility(View.INVISIBLE);
        mIvCircleSuccess.setVisibility(View.VISIBLE);
        mTvCircleSuccess.setVisibility(View.VISIBLE);

        mRlPic.setVisibility(View.INVISIBLE);
        btFun1.setVisibility(View.VISIBLE);
        btFun2.setVisibility(View.VISIBLE);

        // The animation and timer stop here, so the countdown cannot reach onFinish after success.
        ivCircleProgress.clearAnimation();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onViewClicked(View view) {
        // Repeat taps on the same button id are dropped.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }

        // The success broadcast is built on every click but sent only by bt_fun1.
        final Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            // bt_cancel and bt_fun2 both return to AddDeviceNewActivity and close this screen,
            // only in a different order.
            case R.id.bt_cancel:
                openPage(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.bt_fun2:
                finish();
                openPage(AddDeviceNewActivity.class);
                break;

            case R.id.bt_retry:
                // Retry restarts from gateway selection with the same AddDeviceParams.
                Intent bleIntent = new Intent(this, SelectGatewayDeviceActivity.class);
                bleIntent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(bleIntent);
                finish();
                break;
            case R.id.tb_back:
                // Same rule as onBackPressed: after success MainActivity opens, otherwise the
                // screen closes.
                if (configSuccess) {
                    openPage(MainActivity.class);
                } else {
                    finish();
                }
                break;
            case R.id.bt_fun1:
                // bt_fun1 is disabled at once so a second tap cannot open the page twice. It opens
                // the device's control screen from its manifest, or MainActivity when no device
                // was stored.
                btFun1.setEnabled(false);
                if (deviceModel != null) {
                    BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                    if (baseDeviceManifest != null) {
                        Class mainClass = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
                        if (mainClass != null) {
                            openPageWithCode(mainClass, deviceModel.getDeviceId());
                        }
                    } else {
                        LogUtils.error(tag, "goToControlActivity baseDeviceManifest = NULL");
                    }
                } else {
                    openPage(MainActivity.class);
                }
                sendBroadcast(intent);
                break;

            default:
        }
    }

}
