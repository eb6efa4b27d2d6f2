/*
 * Runs the firmware upgrade screen for one BLE device, with one row for the BLE module and one for
 * an MCU module. It looks up the device by the intent id, builds a BLE updater and an MCU updater
 * over the bound row layouts, and starts a version check through the SDK. The SDK's OTA callbacks
 * and the bind events on the EventBus are ignored unless their device id matches deviceId. Module
 * type 3 drives the BLE updater and type 2 drives the MCU updater. Leaving while either updater is
 * downloading or flashing asks for confirmation first, and onDestroy cancels OTA work still in
 * progress.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class BleDeviceUpdateActivity2 extends BaseActionActivity implements OnDeviceOTAListener {


    /**
     * Set in initViews to a BleUpgradeView2 for sub-devices or a BleUpgradeView otherwise; read by
     * the back handlers, the OTA callbacks and onDestroy.
     */
    UpgradeView bleUpdater;
    DeviceModel device;
    BaseDeviceManifest deviceManifest;
    int deviceId;
    boolean isSubDevice;
    /**
     * Shared by both updaters; onDestroy clears every callback and message still queued on it.
     */
    Handler handler;
    /**
     * Stays false when no manifest is found for the product, which keeps the MCU row hidden.
     */
    boolean hasMcu;
    LinearLayout mLlWifi;
    LinearLayout mLlBle;
    LinearLayout mLlMcu;
    McuUpgradeView mcuUpdater;

    @Override
    public void onBackPressed() {
        // The screen counts as busy when either updater is downloading or has OTA in progress;
        // confirming the dialog finishes the screen anyway.
        if (bleUpdater.isDownloading().get() || bleUpdater.getOtaInProgress().get() || mcuUpdater.isDownloading().get() || mcuUpdater.getOtaInProgress().get()) {
            new AlertMsgCenterDialog(this, getString(R.string.x0027), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        } else {
            finishIfAllowed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        deviceId = getIntentCode();
        // If the cache has no device for this id, device is null and the screen is finished after
        // the base onCreate call.
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        super.onCreate(savedInstanceState);
        if (device == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info(tag, "ble onDestroy");
        handler.removeCallbacksAndMessages(null);
        // Only a BLE OTA that started and did not succeed leads to autoConnect(false); an MCU
        // transfer still downloading or flashing is stopped.
        if (bleUpdater.getOtaInProgress().get() && !bleUpdater.getUpgradeSuccess().get()) {
            SYSdk.getSigMeshInstance().autoConnect(false);
        }
        if (mcuUpdater.getOtaInProgress().get() || mcuUpdater.isDownloading().get()) {
            SYSdk.getDeviceInstance().stopBleMcuOTA();
        }

        SYSdk.getCommonInstance().unRegisterDeviceListOTAListener(this);
        // The listener is removed before all device OTA is cancelled; the null list passed here is
        // the same one onBackPressed of the list screen uses to cancel everything.
        SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallBack());
    }


    @Override
    public void onOTAOnceFail(int did, int moduleType, int errCode, boolean isNormal) {
        LogUtils.debug(tag, "onOTAOnceFail() called with: did = [" + did + "], moduleType = [" + moduleType + "], errorCode = [" + errCode + "]");
        if (did != deviceId) return;
        // Failures are handled only for module type 3; an MCU failure reaches the log and nothing
        // else.
        if (moduleType == 3) {
            bleUpdater.updateStatus(0, true);
            bleUpdater.cancelTimeout();
        }
    }

    @Override
    public void onOTAOnceSuccess(int did, int moduleType, int step, boolean isNormal) {
        LogUtils.debug(tag, "onOTAOnceSuccess() called with: did = [" + did + "], moduleType = [" + moduleType + "], step = [" + step + "]");
        if (did != deviceId) return;
        // Low-power devices finish after step 2, other devices after step 3
        if (moduleType == 3) {
            // The request code follows the step. For a low-power device, step 2 sets it to 3 and
            // completes the upgrade. For any other device, step 2 only sets it to 3, and step 3
            // sets it to 4 and completes. With no manifest the device counts as not low-power.
            bleUpdater.setRequestCode(step + 1);
            boolean lowPower = deviceManifest != null && deviceManifest.getDeviceConfig().isLowPowerDevice;
            // && binds tighter than ||, so this reads (lowPower && step == 2) || (!lowPower &&
            // step == 3).
            if (lowPower && step == 2 || !lowPower && step == 3) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0160));
                bleUpdater.updateStatus(1, true);
                bleUpdater.cancelTimeout();
            }
        }
    }

    @Override
    public void onOTAProgress(int did, int moduleType, int progress, boolean isNormal) {
        LogUtils.debug(tag, "onOTAProgress() called with: did = [" + did + "], moduleType = [" + moduleType + "], progress = [" + progress + "]");
        // Progress is only logged; the updaters get no progress from this callback.
        if (did != deviceId) return;
    }

    @Override
    public void onOTAStart(int did, int moduleType, boolean isNormal) {
        LogUtils.debug(tag, "onOTAStart() called with: did = [" + did + "], moduleType = [" + moduleType + "]");
        if (did != deviceId) return;

        // Any module type other than 3 or 2 is ignored.
        if (moduleType == 3) {
            bleUpdater.setRequestCode(1);
        } else if (moduleType == 2) {
            mcuUpdater.setRequestCode(1);
        }
    }

    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        handler = new Handler();

        // A non-zero main device id marks the device as a sub-device, which selects
        // BleUpgradeView2.
        isSubDevice = device.getMainDeviceId() != 0;

        deviceManifest = AppHelper.getDeviceManifest2(device.getProductId());
        if (deviceManifest != null) {
            hasMcu = deviceManifest.getDeviceConfig().isHaveMcu;
        }

        // The Wi-Fi row is always hidden on this screen.
        mLlWifi.setVisibility(View.GONE);

        if (isSubDevice) {
            bleUpdater = new BleUpgradeView2();
        } else {
            bleUpdater = new BleUpgradeView();
        }
        bleUpdater.bindView(mLlBle, device, deviceManifest, handler);
        bleUpdater.setActivity(this);
        bleUpdater.setListener(new WifiUpgradeView());

        mcuUpdater = new McuUpgradeView();
        mcuUpdater.bindView(mLlMcu, device, deviceManifest, handler);
        mLlMcu.setVisibility(hasMcu ? View.VISIBLE : View.GONE);
        mcuUpdater.setListener(new WifiUpgradeView());

        try {
            // When bleUpdater is not a BleUpgradeView, the cast throws; the exception is printed
            // and setup goes on.
            mcuUpdater.mcuUpgrade = (BleUpgradeView) bleUpdater;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(v -> {
                LogUtils.debug(tag, "onClick() called with: isRunning = [" + bleUpdater.isDownloading() + "]");
                // This uses the same busy test as onBackPressed, but when idle it calls finish
                // directly instead of finishIfAllowed.
                if (bleUpdater.isDownloading().get() || bleUpdater.getOtaInProgress().get() || mcuUpdater.isDownloading().get() || mcuUpdater.getOtaInProgress().get()) {
                    new AlertMsgCenterDialog(this, getString(R.string.x0027), new FinishActivityClickListener(this)).show();
                } else {
                    finish();
                }
            });
        }


        showProgress(R.string.loading);
        // The version check is sent for a one-element list holding only this device; the loading
        // indicator is shown first.
        ArrayList<Integer> didList = new ArrayList<>();
        didList.add(deviceId);
        SYSdk.getCommonInstance().checkDeviceVersion(didList, new BleUpdateResultCallback(this));

    }

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_device_update2);
        // mLlWifi, mLlBle and mLlMcu are assigned by this bind call, so they stay null until it
        // has run.
        ButterKnife.bind(this);
        setTitleOnly(getString(R.string.device_setting_update));
        enableTitleBar();
        registerEventBus();
        checkNetwork(this);

        // This registration is matched by unRegisterDeviceListOTAListener in onDestroy.
        SYSdk.getCommonInstance().registerDeviceListOTAListener(this);
    }


    @Override
    protected void initListeners() {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent msg) {
        LogUtils.debug(tag, "onEventMainThread() called with: event = [" + msg + "]");
        // msg.getMsg() must hold a decimal device id; any other text makes parseInt throw
        // NumberFormatException.
        int did = Integer.parseInt(msg.getMsg());
        if (deviceId != did) return;
        switch (msg.getWhat()) {
            case 80009:
                // Only event 80009 with sub-type 4 is handled: the BLE updater gets status 2 and
                // the progress bar is hidden.
                if (msg.getSubType() == 4) {
                    bleUpdater.updateStatus(2, false);
                    runOnUiThread(() -> findViewById(R.id.pb_update_progress).setVisibility(View.GONE));
                }
                break;
        }
    }
}
