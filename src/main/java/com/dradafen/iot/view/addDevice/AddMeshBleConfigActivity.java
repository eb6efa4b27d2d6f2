/*
 * Runs Bluetooth mesh provisioning for one scanned device and shows its progress, its outcome and
 * the choices that follow. initViews checks the scan data first. It then starts a 60-second
 * countdown, starts the SDK activation with this activity as the MeshActivateCallBack, and sets a
 * spinning progress image. The SDK callbacks onProgress and onFinish post their work to the UI
 * thread, and onFail goes through showConfigFailure, which does the same. Together they advance
 * three step views and switch to the success or failure layout. mCountDownTimer, mConfigSuccess
 * and mDeviceModel are shared by these callbacks, the timer, back handling and onViewClicked,
 * which routes the result buttons.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.DeviceConfigStateView;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.telink.sig.mesh.light.LeBluetooth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddMeshBleConfigActivity extends BaseAddDeviceActivity implements MeshActivateCallBack {
    /**
     * Assigned by ButterKnife.bind in initData2; they are null before that and after unbind.
     */
    RelativeLayout mRlPic;
    ImageView mIvCircleSuccess;
    TextView mTvCircleSuccess;
    ImageView ivCircleProgress;
    TextView tvProgress;
    TextView tvTimeLeft;
    RelativeLayout rlConfigIng;
    TextView tvFailReason;
    Button btRetry;
    Button btCancel;
    RelativeLayout rlConfigFail;
    Button btFun1;
    Button btFun2;
    DeviceConfigStateView mConfigStateView1;
    DeviceConfigStateView mConfigStateView2;
    DeviceConfigStateView mConfigStateView3;
    /**
     * Stays null when initViews returns early for missing scan data, which is why every use checks
     * for null first.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set only when onFinish confirms the bind. It stops the timer's onFinish from showing
     * failure, and it makes back navigation open MainActivity instead of just finishing.
     */
    private boolean mConfigSuccess = false;
    /**
     * Looked up from the SDK cache on success and may remain null, in which case bt_fun1 falls
     * back to MainActivity.
     */
    private DeviceModel mDeviceModel;

    private Boolean sScoreAlert = false;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_mesh_config);
        // initViews reads the views bound here, so the layout must be set and bound before it.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.ap_config_page_title2));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        //首先开启蓝牙适配器
        LeBluetooth.getInstance().enable(context2);

        // Both values feed the SigMeshDevice built below. Without them the failure layout is
        // shown, and neither the countdown nor the SDK activation is started.
        if (addDeviceParams.getScanResult() == null || addDeviceParams.getAdvertisingDevice() == null) {
            CommonUtils.showToast(R.string.mesh_config_page_error);
            LogUtils.d(tag, "initVariables() called gtScanResult=" + addDeviceParams.getScanResult() + "mAdvertisingDevice=" + addDeviceParams.getAdvertisingDevice());
            showConfigFailure();
            return;
        }

        //配网计数
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the elapsed share as a whole percent, truncated by the int cast. With
                // 45,500 ms left: (60,000 - 45,500) * 100 / 60,000 = 24.17, shown as 24. The
                // seconds left are 45,500 / 1,000 = 45 by long division.
                tvProgress.setText("" + (int) ((60 * 1000 - millisUntilFinished) * 100.0 / (60 * 1000)));
                tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.add_device_need_time), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The SDK timeout set below is also 60 seconds. If no success has been recorded by
                // the end of the countdown, the screen switches to failure.
                if (!mConfigSuccess) showConfigFailure();
            }
        };

        List<SigMeshDevice> lists = new ArrayList<>();
        // Only this one device is handed to the SDK, so onFinish inspects just the first entry of
        // the returned list.
        lists.add(new SigMeshDevice(addDeviceParams.getAdvertisingDevice().device, addDeviceParams.getAdvertisingDevice().rssi, addDeviceParams.getAdvertisingDevice().scanRecord));
        MeshActivateParameter meshActivateParameter = new MeshActivateParameter();
        // TextUtils.isEmpty treats null and an empty string alike, so cloud activation is enabled
        // only when the device id is non-empty.
        if (!TextUtils.isEmpty(addDeviceParams.getDeviceId())) {
            LogUtils.d(tag, "initVariables() called setActivateCloudEnable(true)");
            meshActivateParameter.setActivateCloudEnable(true);
        } else {
            LogUtils.d(tag, "initVariables() called setActivateCloudEnable(false)");
            meshActivateParameter.setActivateCloudEnable(false);
        }
        meshActivateParameter.setActivateTimeout(60 * 1000);
        SYSdk.getSigMeshInstance().startMeshActivate(lists, meshActivateParameter, this);

        // One full turn about the image's own centre every 5 seconds, repeated without end at
        // constant speed; it is cleared on success and in onDestroy.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(5 * 1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        ivCircleProgress.setAnimation(rotateAnimation);

        mCountDownTimer.start();
    }

    @Override
    protected void initListeners() {

    }



    private void showConfigFailure() {
        // Cancelling here keeps the timer's onFinish from calling this method a second time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The layout swap is posted through runOnUiThread so the SDK callbacks and other callers
        // can use this method from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlConfigIng.setVisibility(View.GONE);
                rlConfigFail.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does the same as the tb_back branch of onViewClicked: after success go to the main page,
        // otherwise just close.
        if (mConfigSuccess)
            openPage(MainActivity.class);
        else
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the activation and the countdown, since both update this activity's views; the
        // spinner animation is cleared as well.
        SYSdk.getSigMeshInstance().stopMeshActivate();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        ivCircleProgress.clearAnimation();
    }

    @Override
    public void onFail(int i) {
        // The error code is only logged, and every code leads to the same failure layout.
        Log.d(tag, "onFail() called with: i = [" + i + "]");
        showConfigFailure();
    }

    @Override
    public void onFinish(List<SigMeshDevice> list) {
        LogUtils.d(tag, "onFinish() called with: list = [" + list + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result means no device was provisioned.
                if (list == null || list.size() == 0) {
                    showConfigFailure();
                    return;
                }
                try {
                    SYSdk.getSigMeshInstance().stopMeshActivate();
                    if (list.size() > 0) {
                        LogUtils.e(tag, "onFinish() called with: list = [" + list.get(0) + "] 绑定状态:" + list.get(0).isBindState);
                        // Only a bind state of 3 counts as success; any other value shows the
                        // failure layout.
                        if (list.get(0).isBindState != 3) {
                            showConfigFailure();
                            return;
                        }
                        mConfigStateView1.setConfigState(3);
                        mConfigStateView2.setConfigState(3);
                        mConfigStateView3.setConfigState(3);

                        mConfigSuccess = true;
                        // did is the key for the cached device model here and for the cache-status
                        // reset and success record below.
                        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(list.get(0).did);
                        LogUtils.d(tag, "onFinish() called with: mDeviceModel = [" + mDeviceModel + "] modelId=" + list.get(0).did);
                        if (mCountDownTimer != null)
                            mCountDownTimer.cancel();
                        DeviceState.clearCacheStatus(list.get(0).did);
                        // The success layout shows 100 percent, the success icon and text, and
                        // both follow-up buttons, and it hides and stops the spinner.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mConfigSuccess = true;
                                sScoreAlert = true;

                                tvProgress.setText("100");
                                btFun1.setVisibility(View.VISIBLE);
                                tvTimeLeft.setText(R.string.add_device_config_complete);
                                ivCircleProgress.setVisibility(View.INVISIBLE);
                                mIvCircleSuccess.setVisibility(View.VISIBLE);
                                mTvCircleSuccess.setVisibility(View.VISIBLE);
                                mRlPic.setVisibility(View.INVISIBLE);
                                btFun2.setVisibility(View.VISIBLE);
                                ivCircleProgress.clearAnimation();
                            }
                        });
                        // After the UI update is queued, the app's device list is refreshed and
                        // the device id is passed on as a string.
                        App.getInstance().updateDeviceList();
                        ScanDeviceDataManager.getInstance().addSuccessDevice2(String.valueOf(list.get(0).did));
                    }
                } catch (Exception e) {
                    // Any exception on this success path is printed and swallowed, so the screen
                    // keeps whatever state it had reached.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onProgress(int totalCount, int index, int currentProgress) {
        LogUtils.d(tag, "onProgress() called with: sum = [" + totalCount + "], index = [" + index + "], state = [" + currentProgress + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // State 1 marks step one done and step two in progress. State 2 marks steps one
                // and two done and step three in progress. Other states, and the totalCount and index
                // values, change nothing on screen.
                if (currentProgress == 1) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(1);
                } else if (currentProgress == 2) {
                    mConfigStateView1.setConfigState(3);
                    mConfigStateView2.setConfigState(3);
                    mConfigStateView3.setConfigState(1);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        // Returns early when ButtonFastUtil.isFastDoubleClick2 flags this id as a fast repeat, in
        // addition to the binding's own debouncing.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) return;
        // Built for every click, but only bt_cancel and bt_fun1 broadcast it.
        Intent intent = new Intent("com.dradafen.iot.ConfigDeviceSuccess");
        switch (view.getId()) {
            case R.id.bt_cancel:
                sendBroadcast(intent);
                openPage(AddDeviceNewActivity.class);
                finish();
                break;
            case R.id.bt_fun1:
                sendBroadcast(intent);
                // Disabled so a further tap cannot start a second navigation.
                btFun1.setEnabled(false);
                if (mDeviceModel != null) {
                    // The product id selects a device manifest whose config names the control
                    // screen. If the model, the manifest or the activity class is missing, the
                    // code falls back to MainActivity.
                    BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(mDeviceModel.getProductId());
                    if (baseDeviceManifest != null) {
                        Class deviceActivityClass = baseDeviceManifest.getDeviceConfig().getDeviceActivityClass();
                        if (deviceActivityClass != null)
                            openPageWithCode(deviceActivityClass, mDeviceModel.getDeviceId());
                        else
                            openPage(MainActivity.class);
                    } else {
                        LogUtils.e(tag, "goToControlActivity baseDeviceManifest = NULL");
                        openPage(MainActivity.class);
                    }
                } else {
                    openPage(MainActivity.class);
                }
                break;
            case R.id.bt_fun2:
                finish();
                openPage(AddDeviceNewActivity.class);
                break;
            case R.id.tb_back:
                if (mConfigSuccess)
                    openPage(MainActivity.class);
                else
                    finish();
                break;
            case R.id.bt_retry:
                // Retry restarts this screen with the same AddDeviceParams and finishes the
                // current one, whose onDestroy stops the old activation and countdown.
                Intent retryIntent = new Intent(this, AddMeshBleConfigActivity.class);
                retryIntent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(retryIntent);
                finish();

                break;
        }
    }
}
