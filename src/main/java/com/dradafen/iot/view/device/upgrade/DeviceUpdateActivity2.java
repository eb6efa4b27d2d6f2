/*
 * Shows one device's upgradeable firmware modules as a RecyclerView list. Type 1 holds the main or
 * Wi-Fi firmware, type 2 the MCU and type 3 the BLE firmware, and each item's current version is
 * read from the device's comma-separated version string. initViews builds the items, asks the SDK
 * to check versions and registers for OTA callbacks. Each callback is dropped unless its id
 * matches deviceId; matching ones update the adapter item for that module type on the UI thread.
 * Tapping an item runs status, network, online and concurrency checks before a confirmation dialog
 * starts a one-task OTA. Leaving cancels all device OTA and triggers a fresh update check.
 */
package com.dradafen.iot.view.device.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.manifest.BleRemoteControlManifest;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeviceUpdateActivity2 extends BaseActionActivity implements OnDeviceOTAListener {

    /**
     * Backs upgradeAdapter. The first entry is type 1 (Wi-Fi or gateway) or type 3 (BLE), followed
     * by an optional type 2 (MCU) or, for gateways, a type 3 entry.
     */
    List<DeviceUpgradeBean> upgradeItems = new ArrayList<>();
    RecyclerView mRv;
    DeviceUpgradeAdapter upgradeAdapter;
    int deviceId;
    DeviceModel device;
    BaseDeviceManifest manifest;
    boolean hasMcu;
    Handler handler;
    /**
     * Passed into every DeviceUpgradeBean; stays false when no manifest is found for the product.
     */
    boolean isLowPowerDevice;
    BottomSpaceDecoration itemDecoration;

    @Override
    public void onBackPressed() {
        boolean otaRunning = false;
        try {
            // If the SDK query throws, the OTA is treated as not running and the screen may close
            // without a prompt.
            otaRunning = SYSdk.getCommonInstance().isBleOTARunning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (otaRunning) {
            new AlertMsgCenterDialog(this, R.string.x0274, view -> {
                // Confirming cancels every device OTA (a null list) before finishing, so no
                // transfer keeps running after the screen is gone.
                SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallBack());
                finish();
            }).show();
        } else {
            finishIfAllowed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();
        // The screen is kept on for as long as this activity's window is shown, so the display
        // does not sleep during a long OTA.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        swipeBackAllowed = false;
        deviceId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        super.onCreate(savedInstanceState);
        if (device == null) {
            // With no cached device for the intent id, the screen finishes after the base onCreate
            // call.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        SYSdk.getCommonInstance().unRegisterDeviceListOTAListener(this);
        SYSdk.getCommonInstance().cancelDeviceListOTA(null, new EmptyResultCallBack());
        // After OTA is cancelled, DeviceUpdateManager is asked to check for updates again.
        DeviceUpdateManager.getInstance().checkUpdate();
    }

    @Override
    public void onOTAOnceFail(int did, int moduleType, int errCode, boolean isNormal) {
        LogUtils.debug(tag, "onOTAOnceFail() called with: did = [" + did + "], moduleType = [" + moduleType + "], errorCode = [" + errCode + "]");
        if (did != deviceId) return;
        // Every OTA callback in this class touches the adapter only through runOnUiThread, then
        // redraws the whole list with notifyDataSetChanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upgradeAdapter.resetItemState(moduleType);
                upgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOTAOnceSuccess(int did, int moduleType, int step, boolean isNormal) {
        LogUtils.debug(tag, "onOTAOnceSuccess() called with: did = [" + did + "], moduleType = [" + moduleType + "], step = [" + step + "]");
        if (did != deviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK step number becomes the item state; onOTAStart reports the same change
                // with step 0.
                upgradeAdapter.onItemStateChanged(moduleType, step);
                upgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOTAProgress(int did, int moduleType, int progress, boolean isFinish) {
        LogUtils.debug(tag, "onOTAProgress() called with: did = [" + did + "], moduleType = [" + moduleType + "], progress = [" + progress + "]");
        if (did != deviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isFinish selects finishItemProgress for the last report and setItemProgress for
                // the ones before it.
                if (isFinish) {
                    upgradeAdapter.finishItemProgress(moduleType, progress);
                } else {
                    upgradeAdapter.setItemProgress(moduleType, progress);
                }
                upgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOTAStart(int did, int moduleType, boolean isNormal) {
        LogUtils.debug(tag, "onOTAStart() called with: did = [" + did + "], moduleType = [" + moduleType + "]");
        if (did != deviceId) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upgradeAdapter.onItemStateChanged(moduleType, 0);
                upgradeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews() {
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(v -> onBackPressed());
        }
        handler = new Handler();

        manifest = AppHelper.getDeviceManifest2(device.getProductId());
        if (manifest != null) {
            hasMcu = manifest.getDeviceConfig().isHaveMcu;
            isLowPowerDevice = manifest.getDeviceConfig().isLowPowerDevice;
        }
        AppHelper.isGatewayDevice(deviceId);


        String deviceVersion = device.getDeviceVersion();
        // For a version string "A,B", split is {"A", "B"}. A value without a comma gives a
        // one-element array, and a null version throws here.
        String[] split = deviceVersion.split(",");

        if (AppHelper.isWifiDevice(deviceId)) {
            //wifi 设备
            DeviceUpgradeBean wifiUpgradeBean = new DeviceUpgradeBean(1, deviceId, isLowPowerDevice);
            wifiUpgradeBean.setCurrentVersion(device.getDeviceVersion().split(",")[0]);
            upgradeItems.add(wifiUpgradeBean);
            // The MCU item takes the second part of the version string when one exists; otherwise
            // it is added without a current version.
            if (hasMcu) {
                DeviceUpgradeBean mcuUpgradeBean = new DeviceUpgradeBean(2, deviceId, isLowPowerDevice);
                if (split.length > 1) {
                    mcuUpgradeBean.setCurrentVersion(split[1]);
                }
                upgradeItems.add(mcuUpgradeBean);
            }
        } else if (AppHelper.isGatewayDevice(deviceId)) {
            // The gateway branch needs at least two comma-separated parts, or split[1] throws
            // ArrayIndexOutOfBoundsException. It adds a type 1 item with the first part and a type
            // 3 item with the second.
            String gatewayVersion = split[0];
            String gatewayBleVersion = split[1];
            DeviceUpgradeBean mcuUpgradeBean = new DeviceUpgradeBean(1, deviceId, isLowPowerDevice);
            mcuUpgradeBean.setCurrentVersion(gatewayVersion);
            upgradeItems.add(mcuUpgradeBean);
            DeviceUpgradeBean gatewayUpgradeBean = new DeviceUpgradeBean(3, deviceId, isLowPowerDevice);
            gatewayUpgradeBean.setCurrentVersion(gatewayBleVersion);
            upgradeItems.add(gatewayUpgradeBean);

        } else {
            DeviceUpgradeBean bleUpgradeBean = new DeviceUpgradeBean(3, deviceId, isLowPowerDevice);
            bleUpgradeBean.setCurrentVersion(device.getDeviceVersion().split(",")[0]);
            upgradeItems.add(bleUpgradeBean);
            if (hasMcu) {
                DeviceUpgradeBean mcuUpgradeBean = new DeviceUpgradeBean(2, deviceId, isLowPowerDevice);
                // For BLE devices the MCU version comes from getBleMcuVersion, not from the
                // comma-separated string.
                mcuUpgradeBean.setCurrentVersion(device.getBleMcuVersion());
                upgradeItems.add(mcuUpgradeBean);
            }
        }
        upgradeAdapter = new DeviceUpgradeAdapter(this, R.layout.item_device_update, upgradeItems);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(upgradeAdapter);

        itemDecoration = new BottomSpaceDecoration(DensityUtils.dpToPx(this, 15.0F));

        showProgress(R.string.loading);
        ArrayList<Integer> didList = new ArrayList<>();
        didList.add(deviceId);
        // The version check covers only this device; the callback receives the activity so it can
        // update the list.
        SYSdk.getCommonInstance().checkDeviceVersion(didList, new DeviceUpdateResultCallback(this));

        checkNetwork(this);

        // This registration is matched by unRegisterDeviceListOTAListener in onDestroy.
        SYSdk.getCommonInstance().registerDeviceListOTAListener(this);
    }

    @Override
    protected void initListeners() {
        upgradeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's rl_item view start the upgrade checks.
                if (view.getId() == R.id.rl_item) {

                    try {
                        // When either version equals this fixed string, a toast is shown, but the
                        // click is not stopped.
                        if ("T0.00.M00.B000_r00".equalsIgnoreCase(device.getDeviceVersion()) || "T0.00.M00.B000_r00".equalsIgnoreCase(device.getBleMcuVersion())) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0503));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DeviceUpgradeBean upgradeBean = (DeviceUpgradeBean) adapter.getItem(position);
                    // A status of 1 is treated the same as having no new version: the item is
                    // reported as already up to date.
                    if (!upgradeBean.isHasNewVersion() || upgradeBean.getStatus() == 1) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_latest_version);
                        return;
                    }

                    // Items with status 2 are left as they are
                    if (upgradeBean.getStatus() != 2) {
                        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
                            return;
                        }

                        if (AppHelper.isMeshMainDevice(deviceId) && AppHelper.getDeviceManifest2(device.getProductId()) instanceof BleRemoteControlManifest) {
                            AppHelper.isDeviceOnline(device);
                        }

                        // An online device passes. An offline device passes only when it is a mesh
                        // main device whose manifest is a BleRemoteControlManifest.
                        if (AppHelper.isDeviceOnline(device) || (AppHelper.isMeshMainDevice(deviceId) && AppHelper.getDeviceManifest2(device.getProductId()) instanceof BleRemoteControlManifest && !AppHelper.isDeviceOnline(device))) {
                            //继续走升级流程
                        } else {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_off_line_hint);
                            return;
                        }
                        //先检查是否有其他组件在升级
                        if (upgradeAdapter.hasOtherUpgrading(upgradeBean)) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getInstance().getString(R.string.x0024));
                            return;
                        }
                        showUpgradeDialog(upgradeBean);

                    }
                }
            }
        });
    }

    /**
     * Builds the confirmation text for one item and, when the user confirms, starts OTA for that
     * item alone.
     */
    public void showUpgradeDialog(DeviceUpgradeBean upgradeBean) {
        String hint = "";

        boolean isLowPowerDevice = AppHelper.isLowPowerDevice(upgradeBean.getDid());
        if (isLowPowerDevice) {
            try {
                // For low-power devices the hint comes from the update info's toast text, with
                // each "\n" replaced by "\n\r". If getUpdateInfo or getToastContent returns null,
                // the exception is caught, hint is left at "" or null, and the fallback below is
                // used.
                hint = upgradeBean.getUpdateInfo().getToastContent();
                hint = hint.replace("\n", "\n\r").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(hint)) {
            String resId = "";
            // All three type branches load the same string resource.
            if (upgradeBean.getType() == 1) {
                resId = App.getInstance().getString(R.string.x0010);
            } else if (upgradeBean.getType() == 2) {
                resId = App.getInstance().getString(R.string.x0010);
            } else {
                resId = App.getInstance().getString(R.string.x0010);
            }
            // The new version is formatted into the template with Locale.ENGLISH, so number
            // formatting does not follow the user's locale.
            hint = AppHelper.formatLocale(Locale.ENGLISH, resId, upgradeBean.getNewVersion());
        }
        new AlertMsgCenterDialog(this, hint, v -> {

            List<OTATask> list = new ArrayList<>();
            list.add(upgradeBean.getOtaTask());
            // The list holds only this item's OTA task; UpgradeTaskCallback gets both the activity
            // and the bean.
            SYSdk.getCommonInstance().startDeviceListOTA(list, new UpgradeTaskCallback(this, upgradeBean));

        }).show();
    }

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_device_update2);
        // mRv is assigned by this bind call; initViews, which uses it, sets up the OTA listener
        // registration instead of this method.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_setting_update));
        enableTitleBar();
        registerEventBus();
    }
}
