/*
 * Runs a repeating Wi-Fi scan and a repeating Bluetooth mesh scan, keeps only results that match a
 * known product, and shows them in one RecyclerView so the user can pick a device to add. Wi-Fi
 * batches arrive through a WifiScanner callback and mesh rounds through SYSdk callbacks; both end
 * in updateDeviceView2 through the handler, while single mesh finds go through addOrUpdateDevice
 * on the UI thread. Both paths share sortCounter, sortNumMap and unscanTimesMap, so a device keeps
 * the sort number from its first sighting and is dropped only after repeated misses. initData must
 * run before initViews and before any scan, because it creates the handler and the adapter that
 * they use. A tap on a row builds AddDeviceParams and opens the setup screen that matches the
 * device's wireless type.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

// 扫描附近的WiFi设备与蓝牙Mesh设备并展示
public abstract class BaseScanDeviceFragment extends BaseEventActivity {
    /**
     * Rotating scan icon, looked up from rootView in initData; it may be null, and
     * startScanAnimation checks for that.
     */
    ImageView        scanImage;
    /**
     * Status label; whether it is null after lookup picks the list layout in initData and decides
     * whether updateDeviceView2 sets any status text.
     */
    TextView          stateText;
    RecyclerView       rvDevice;
    /**
     * Built once by showScanError for codes -2 and -3, then reused for every later error.
     */
    protected DeleteConfirmDialog locationDialog;
    protected ScanDeviceAdapter        deviceAdapter;
    /**
     * Given to the adapter as its first data list in initData.
     */
    protected List<GTScanResult>       scanResults = new ArrayList<>();
    /**
     * Created in initData; it carries the batch updates posted by both scan callbacks, and
     * onDestroy empties its queue.
     */
    protected Handler                  handler;
    protected WifiScanner              wifiScanner;
    /**
     * Set true only when WifiScanner.startScan returns 0; checkGpsAndScan reads it so it does not
     * start a second Wi-Fi scan.
     */
    protected AtomicBoolean            wifiScanning  = new AtomicBoolean();
    /**
     * True while a mesh scan round is running; onFinish and the Bluetooth receiver clear it, and
     * startBleScan does nothing while it is set.
     */
    protected AtomicBoolean            bleScanning   = new AtomicBoolean();
    /**
     * Written here and by dispatchVisibility only.
     */
    protected boolean                  needCheckBleEnable      = true;
    /**
     * Example: the first Wi-Fi batch takes 0, a later single mesh find takes 1 and the next Wi-Fi
     * batch takes 2, while a device first seen in the batch numbered 0 keeps 0 in every later
     * batch.
     */
    protected AtomicInteger            sortCounter             = new AtomicInteger(0); // 递增的序列号，每次扫描时用来给扫描结果排序.
    protected Map<String, Integer>     sortNumMap              = new HashMap<>();     // 存放上一次的结果以及该结果对应的序列号（String 对应的是scanresult的唯一标识符）
    /**
     * Keys are the same unique flags as in sortNumMap; updateDeviceView2 raises a key's count on
     * each miss and removes the key together with the device on the third miss.
     */
    protected Map<String, Integer>     unscanTimesMap          = new HashMap<>();     // 不扫描到该设备的次数
    /**
     * Makes requestLocationPermission show the permission prompt on its first call only.
     */
    protected boolean permissionRequested     = false;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending updateDeviceView2 posts, so no queued batch reaches the adapter after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    protected void unregisterBluetoothReceiver() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; the
            // catch only prints it, so this can be called whether or not registerBluetoothReceiver
            // succeeded.
            getActivity().unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps scanner start codes to prompts: -1 goes to the Wi-Fi dialog, -2 and -3 choose the text
     * of a shared dialog, and any other code leaves the text empty.
     */
    public void showScanError(int errorCode) {
        String contentText = "";
        if (errorCode == -1) {
            showLocationServiceError();
            return;
        } else if (errorCode == -2) {
            contentText = getString(R.string.nearby_device_page_error2);
        } else if (errorCode == -3) {
            contentText = getString(R.string.nearby_device_page_error3);
        }

        // The dialog is built once. Later calls only show it again, so its text and click action
        // stay those of the first error code. Code -1 returns before it is built.
        if (locationDialog == null) {
            locationDialog = new DeleteConfirmDialog(context, contentText, view -> {
                switch (errorCode) {
                    case -1:
                        WifiScanner.openWifiSettings((Activity) context);
                        break;
                    case -2:
                        // 应用没有定位权限
                        LogUtils.debug(tag, "onClick: START_RESULT_FAILURE_LOCATION_NO_AUTH");
                        break;

                    case -3:
                        // Code -3 sends the user to the system location settings.
                        WifiScanner.openLocationSettings((Activity) context);
                        break;

                }
            });
            locationDialog.show();
        } else if (!locationDialog.isShowing()) {
            locationDialog.show();
        }

    }


    protected void registerBluetoothReceiver() {
        try {
            // A failed registration is only printed; in that case the mesh scan is not restarted
            // when Bluetooth turns on, because the restart depends on this receiver.
            getActivity().registerReceiver(bluetoothStateReceiver, bluetoothStateFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DeleteConfirmDialog wifiDisabledDialog;
    /**
     * Shown when Wi-Fi is off, both for start code -1 and for a tap on a Wi-Fi row; unlike
     * showScanError, a reused dialog gets its text and click action set again before it is shown.
     */
    public void showLocationServiceError() {
        String contentText = getString(R.string.nearby_device_page_error1);
        if (wifiDisabledDialog == null) {
            wifiDisabledDialog = new DeleteConfirmDialog(context, contentText,
                    view -> {
                        WifiScanner.openWifiSettings((Activity) context);
                    });
            wifiDisabledDialog.show();
        } else if (!wifiDisabledDialog.isShowing()) {
            wifiDisabledDialog.getTitleView().setText(contentText);
            wifiDisabledDialog.setOnClickListener(view -> {
                WifiScanner.openWifiSettings((Activity) context);
            });
            wifiDisabledDialog.show();
        }
    }



    /**
     * @param time ms 扫描动画旋转一圈的时长
     */
    protected void startScanAnimation(int time) {
        // Turns about the view's centre (half of its own width and height) at a steady speed, one
        // full turn every time ms, and loops without end; for example, time 1500 gives 40 turns a
        // minute.
        Animation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(time);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        if (scanImage != null) {
            scanImage.setAnimation(animation);
            // A hardware layer lets each frame of the rotation be drawn from a cached layer
            // instead of repainting the image.
            scanImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    protected void initViews() {
        // A tap is refused for a user who is not admin of the current home, or when there is no
        // network; otherwise the tapped result goes into AddDeviceParams with config result 1,
        // unless a branch below sets another value.
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppHelper.isCurrentHomeAdmin()) {
                    CommonUtils.showToast(R.string.member_family_limit_tip);
                    return;
                }
                if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                    CommonUtils.showToast(R.string.global_tip_network_error);
                    return;
                }
                GTScanResult result = (GTScanResult) adapter.getItem(position);
                if (null != result) {
                    GTScanResult  tResult = new GTScanResult(result);
                    SigMeshDevice sigMeshDevice = result.getSigMeshDevice();
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
                    builder.setWifiName(tResult.getPid());
                    builder.setScanResult(tResult);
                    builder.setConfigResult(1);
                    builder.setAdvertisingDevice(sigMeshDevice);
                    builder.setStep(result.wirelessType.getIndex());
                    // Wi-Fi and BLE_GETAWAY devices both go to the router setup screen, but only
                    // after Wi-Fi is confirmed to be on.
                    if (result.wirelessType == WirelessType.WIFI || result.wirelessType == WirelessType.BLE_GETAWAY) {
                        if (!WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                            // WiFi未打开则弹框提示
                            showLocationServiceError();
                        } else {
                            Intent intent = new Intent(context, AddWifiDeviceRouterActivity.class);
                            // substring(6, 12) needs a pid of at least 12 characters; when those
                            // six characters equal 120001, the recovery screen opens instead and
                            // the params are marked local.
                            if (result.getPid().substring(6, 12).equals("120001")) {
                                intent = new Intent(context, AddWifiDeviceRecoveryActivity.class);
                                builder.setLocal(true);
                            }
                            intent.putExtra("AddDeviceParams", builder.build());
                            startActivity(intent);
                            // The list is emptied once the setup screen starts, and the next scan
                            // batches fill it again.
                            deviceAdapter.getData().clear();
                            deviceAdapter.notifyDataSetChanged();
                            LogUtils.debug(tag, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                            dispatchVisibility(true);
                        }
                    } else if (result.wirelessType == WirelessType.BLE_MESH) {

                        // The mesh route depends on whether the NVC brand name equals SYKJ: if it
                        // does, the number of gateways picks between a direct add and choosing a
                        // gateway first; otherwise the generic BLE setup screen is used.
                        if ( BrandType.NVC.getName().equals("SYKJ")) {
                            // With no gateway devices the mesh device is added directly; with one
                            // or more, the user first picks a gateway and the config result
                            // becomes 2.
                            if ( AppHelper.getGatewayDevices().size()==0) {
                                ProductItemBean bean =  AppHelper.findProductByPid(result.getPid());
                                // 直接添加
                                Intent intent = new Intent(context, AddMeshBleConfigActivity.class);
                                if (bean!=null){
                                    // The product id list from the bean is passed as the device id
                                    // only when the product is known and the list is not empty.
                                    if (!TextUtils.isEmpty(bean.getAligenieProductIdList())) {
                                        builder.setDeviceId(bean.getAligenieProductIdList());
                                    }
                                }
                                intent.putExtra("AddDeviceParams", builder.build());
                                startActivity(intent);
                                LogUtils.debug(tag, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                dispatchVisibility(true);
                            } else {
                                // 先选择网关
                                Intent intent = new Intent(context, SelectGatewayDeviceActivity.class);
                                builder.setConfigResult(2);
                                intent.putExtra("AddDeviceParams", builder.build());
                                startActivity(intent);
                                LogUtils.debug(tag, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                                dispatchVisibility(true);
                            }
                        }else {
                            Intent intent = new Intent(context, AddBleDeviceActivity.class);
                            // Config result 3 marks this route, and the first 12 characters of the
                            // pid go into the Wi-Fi password field of the params.
                            builder.setConfigResult(3);
                            builder.setWifiPassword(AppHelper.substringSafe(tResult.getPid(), 0, 12));
                            intent.putExtra("AddDeviceParams", builder.build());
                            startActivity(intent);
                            LogUtils.debug(tag, "setOnItemClickListener()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                            dispatchVisibility(true);
                        }

                        // This clear runs after all three mesh routes, while in the Wi-Fi branch
                        // the list is cleared only when a screen was started.
                        deviceAdapter.getData().clear();
                        deviceAdapter.notifyDataSetChanged();
                    }

                }
            }
        });

        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press shows the device's short MAC in a toast and consumes the event;
                // with no item at that position it returns false, leaving the event unconsumed.
                GTScanResult result = (GTScanResult) adapter.getItem(position);
                if (result != null) {
                    CommonUtils.showToast(getString(R.string.current_device_mac) + result.getShortMacAddress());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        LogUtils.debug(tag, "BaseScanDeviceFragment initVariables() called");
        // Views are looked up from rootView; if there is no status label, the compact layout below
        // is used.
        scanImage = rootView.findViewById(R.id.iv_scan);
        stateText = rootView.findViewById(R.id.tv_state);
        handler = new Handler();
        // Without a status label the list is one horizontal row of full-width items; with one, it
        // is a four-column grid.
        if (stateText == null) {
            deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device2, scanResults);
            deviceAdapter.setFullWidth(true);
            rvDevice.setLayoutManager(new LinearLayoutManager(rvDevice.getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, scanResults);
            rvDevice.setLayoutManager(new GridLayoutManager(context, 4));
        }
        SimpleItemAnimator animator = (SimpleItemAnimator) rvDevice.getItemAnimator();
        // Change animations are turned off because the whole list is replaced on every scan batch,
        // and a cross-fade on each replacement would make unchanged rows flicker.
        animator.setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
    }



    protected void requestLocationPermission() {
        // The first call asks for fine location through HiPermission, and scanning starts from
        // permissionCallback.onFinish; every later call skips the prompt and goes straight to the
        // GPS check.
        if (!permissionRequested) {
            List<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
            HiPermission hiPermission = new HiPermission(context);
            hiPermission.permissions(permissionItems);
            hiPermission.style(R.style.PermissionDefaultGreenStyle);  //使用默认样式，可以设置主题
            hiPermission .checkMutiPermission(permissionCallback);
            // The flag is set even when the user denies, so this method never prompts a second
            // time.
            permissionRequested = true;
        }else {
            checkGpsAndScan();
        }
    }

    /**
     * Only onFinish and onFinishDenyPermissions act: the first leads into checkGpsAndScan, and the
     * second opens a dialog pointing to the permission settings.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            LogUtils.debug(tag, "permissionCallback onFinish() called");
            checkGpsAndScan();
        }




        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> hiPermissions) {
            CommonUtil.showPermissionSettingDialog(hiPermissions,getActivity());
        }
    };

    /**
     * The filter admits only Bluetooth adapter state changes; bluetoothStateAction holds the same
     * action for the check in onReceive.
     */
    protected IntentFilter bluetoothStateFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    protected String bluetoothStateAction = BluetoothAdapter.ACTION_STATE_CHANGED;
    protected BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bluetoothStateAction.equals(intent.getAction())) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // When Bluetooth comes on, any running SDK scan is stopped and the flag
                        // cleared first, because startBleScan returns at once while bleScanning is
                        // true.
                        SYSdk.getSigMeshInstance().stopScan();
                        bleScanning.set(false);
                        LogUtils.debug(tag, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
                        startBleScan();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    };


    protected void startBleScan() {
        // Starts one 10000 ms SDK mesh scan round limited to the vendor's brand codes, unless a
        // round is already running. onFind adds single devices as they appear; onFinish rebuilds
        // the list from the whole round and then starts the next round, so rounds follow each
        // other back to back.
        if (!bleScanning.get()) {
            ScanParameter scanParameter = new ScanParameter();
            scanParameter.setScanIncludeCid(0);
            scanParameter.setScanTime(10000);
            scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
            SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    LogUtils.debug(tag, "onFind() called with: sigMeshDevice = [" + sigMeshDevice.did + "]  sigMeshDevice.mac=" + (sigMeshDevice.device != null ? sigMeshDevice.device.getAddress() : "") + "]  sigMeshDevice.name=" + (sigMeshDevice.device != null ? sigMeshDevice.device.getName() : ""));
                    try {
                        // A device is dropped when ScanDeviceDataManager rejects its did or when
                        // no usable product is found for it.
                        if (!ScanDeviceDataManager.getInstance().isValidDevice2(String.valueOf(sigMeshDevice.did))) {
                            return;
                        }
                        String          address = sigMeshDevice.device.getAddress();
                        ProductItemBean bean    = findProductBean(sigMeshDevice);
                        if (bean == null) {
                            return;
                        }
                        GTScanResult result = new GTScanResult(address, bean.getPid(), sigMeshDevice.did);
                        result.setProductItemBean(bean);
                        // A device keeps the sort number from its first sighting; a new device
                        // takes the next counter value, so each new single find gets its own
                        // number.
                        Integer sortNum = sortNumMap.get(result.getScanResultUniqueFlag());
                        if (sortNum == null) {
                            sortNum = sortCounter.getAndIncrement(); // 递增
                        }
                        result.setSortNum(sortNum);
                        sortNumMap.put(result.getScanResultUniqueFlag(), sortNum);
                        // The list change moves to the UI thread and is skipped when no activity
                        // is attached.
                        if (getActivity() != null){
                            getActivity().runOnUiThread(() -> {
                                result.setSigMeshDevice(sigMeshDevice);
                                addOrUpdateDevice(result);
                            });
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(final List<SigMeshDevice> list) {
                    LogUtils.debug(tag, "onFinish() called with: list = [" + list + "] size=[" + list.size() + "]");
                    // All new devices in one round share this one sort number, while devices seen
                    // before keep theirs; example: with the counter at 5, two new devices both get
                    // 5 and the counter moves to 6.
                    int sort = sortCounter.getAndIncrement();// 递增
                    List<GTScanResult> bleResults = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SigMeshDevice sigMeshDevice = list.get(i);
                        if (ScanDeviceDataManager.getInstance().isValidDevice2(String.valueOf(sigMeshDevice.did))) {
                            String address = sigMeshDevice.device.getAddress();
                            ProductItemBean bean = findProductBean(sigMeshDevice);
                            if (bean == null) {
                                continue;
                            }
                            GTScanResult result = new GTScanResult(address, bean.getPid(), sigMeshDevice.did);
                            result.setSigMeshDevice(sigMeshDevice);
                            result.setProductItemBean(bean);
                            Integer tSortNum = sortNumMap.get(result.getScanResultUniqueFlag());
                            if (tSortNum != null) {
                                result.setSortNum(tSortNum);
                            } else {
                                result.setSortNum(sort);
                            }
                            sortNumMap.put(result.getScanResultUniqueFlag(), result.getSortNum());
                            bleResults.add(result);
                        }
                    }
                    // The round goes to updateDeviceView2 as type 2, which checks only the shown
                    // non-Wi-Fi entries against it.
                    handler.post(() -> updateDeviceView2(bleResults, 2));
                    bleScanning.set(false);
                    // Clearing the flag first lets startBleScan begin the next round at once.
                    startBleScan();
                }

                @Override
                public void onFail(int i) {
                    LogUtils.debug(tag, "onFail() called with: i = [" + i + "]");
                }
            });
            // Marks the round as running until onFinish or the Bluetooth receiver clears it.
            bleScanning.set(true);
        } else {
            LogUtils.debug(tag, "startScanBleDevice() called isScaningBleDevice为true");
        }
    }

    protected void checkGpsAndScan() {
        // Scans only while GPS is on; otherwise a dialog offers the location settings with request
        // code 10000, and no scan starts until this is called again.
        if  (CommonUtils.isGpsEnabled(App.getInstance())) {
            if (!wifiScanning.get()) {
                startWifiScan();
            }

            if (!bleScanning.get()) {
                startBleScan();
                bleScanning.set(true);
            }
        }else {
            // The app name is filled into the message with English locale formatting.
            String tip =  AppHelper.formatLocale(Locale.ENGLISH,getString(R.string.device_scan_not_gps),getString(R.string.app_name));
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, "", tip, R.string.common_btn_cancel, R.string.permission_go_to_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开手机GPS定位设置
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent,10000);
                }
            }, v -> {});
            dialog.show();
            dialog.getTitleView().setGravity(Gravity.CENTER);
        }

    }



    /**
     * Sets up the Wi-Fi scanner, so a pause before the first scan has one to stop.
     */
    protected void initScanner() {
        wifiScanner = new WifiScanner();
    }

    public void startWifiScan() {
        // Each start makes a new WifiScanner, which replaces the one from initScanner or from an
        // earlier start.
        wifiScanner = new WifiScanner();
        ScanResultCallback scanResultCallback = new ScanResultCallback() {
            @Override
            public void onScanUpdate(List<GTScanResult> netList) {
                // onScanUpdate only logs; the list is built from onSuccess.
                for (int i = 0; i < netList.size(); i++) {
                    LogUtils.verbose(tag, "WIFI扫描结束 " + "扫描到wifi[" + netList.get(i) + "]");
                }
            }

            @Override
            public void onSuccess(List<GTScanResult> gtScanResults) {
                LogUtils.verbose(tag, "扫描到wifi数量 [" + gtScanResults.size() + "]");
                for (int i = 0; i < gtScanResults.size(); i++) {
                    LogUtils.verbose(tag, "扫描到wifi[" + gtScanResults.get(i) + "]");
                }
                List<GTScanResult> wifiScanResult = new ArrayList<>();
                // As in the mesh path, one sort number is taken for each batch and shared by all
                // devices first seen in it.
                int sort = sortCounter.getAndIncrement();// 递增
                for (int i = 0; i < gtScanResults.size(); i++) {
                    GTScanResult result = gtScanResults.get(i);
                    // A result is kept only when its pid maps to a known product and its unique
                    // flag passes the validity check.
                    ProductItemBean bean = AppHelper.findProductByPid(result.getPid());
                    if (bean != null) {
                        if (!ScanDeviceDataManager.getInstance().isValidDevice2(result.getScanResultUniqueFlag())) {
                            continue;
                        }
                        Integer tSortNum = sortNumMap.get(result.getScanResultUniqueFlag());
                        if (tSortNum != null) {
                            result.setSortNum(tSortNum);
                        } else {
                            result.setSortNum(sort);
                        }

                        result.setProductItemBean(bean);
                        wifiScanResult.add(result);
                        sortNumMap.put(result.getScanResultUniqueFlag(), result.getSortNum());
                    }
                }
                // Posted to the handler, so the adapter changes on the thread that created it in
                // initData.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDeviceView2(wifiScanResult, 1);
                    }
                });
            }
        };

        try {
            String scanKey = "SYKJ".toUpperCase();
            // Matches names that start with SYKJ followed by six underscore-separated alphanumeric
            // groups of 2, 4, 2, 4, 6 and 2 characters; there is no end anchor, so longer names
            // also match.
            String patternString = "^" + scanKey + "_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";
            int result = wifiScanner.startScan(patternString, Integer.MAX_VALUE, App.getInstance(), scanResultCallback);
            LogUtils.error(tag, "开始启动扫描");
            // Only code 0 sets wifiScanning, so after a failed start the next checkGpsAndScan call
            // tries again.
            if (result == 0) {
                LogUtils.info(tag, "启动扫描成功");
                wifiScanning.set(true);
            } else if (result == -1) {
                LogUtils.info(tag, "启动扫描失败--失败原因WIFI未开启");
                showScanError(-1);
            } else if (result == -2) {
                // 应用没有定位权限
                showScanError(-2);
            } else if (result == -3){
                showScanError(-3);
            }
        } catch (Exception e) {
            // An exception while starting is only printed, and wifiScanning stays false.
            e.printStackTrace();
        }
    }

    /**
     * 扫描回调每次刷新设备列表
     * @param scanResults 扫描到的设备结果对象
     * @param type        1：wifi  2：ble
     */
    synchronized private void updateDeviceView2(List<GTScanResult> scanResults, int type) {
        // 清理扫描列表中前一次不存在的设备
        List<GTScanResult> allResult = deviceAdapter.getData();
        // Works on a copy of the adapter's list and passes a new list to setNewData at the end, so
        // the shown list changes only at that call.
        List<GTScanResult> nDevices  = new ArrayList<>(allResult);

        // Shown entries to be dropped by this call.
        List<GTScanResult> tempDevices = new ArrayList<>();
        for (int i = 0; i < nDevices.size(); i++) {
            // 如果上次扫描到的这次不存在则计数
            boolean found = false;
            if (scanResults != null) {
                // 另一平台的旧结果不在本次清除范围内，直接保留
                if (!(nDevices.get(i).wirelessType == WirelessType.WIFI && type == 2)
                        &&
                        !(nDevices.get(i).wirelessType == WirelessType.BLE_MESH && type == 1)) {
                    // Entries that are neither Wi-Fi nor mesh, such as BLE_GETAWAY, are checked
                    // against both kinds of batch.
                    for (int j = 0; j < scanResults.size(); j++) {
                        if (scanResults.get(j).getScanResultUniqueFlag().equalsIgnoreCase(nDevices.get(i).getScanResultUniqueFlag())) {
                            found = true;
                            break;
                        }
                    }
                } else {
                    found = true;
                }
            }
            if (!found) {
                // 上次扫描到的结果.这次未扫描到
                Integer tCount = unscanTimesMap.get(nDevices.get(i).getScanResultUniqueFlag());
                LogUtils.debug(tag, "updateDeviceView() called with: unique = [" + nDevices.get(i).getScanResultUniqueFlag() + "], type = [" + type + "] unscanTimes=[" + tCount + "] maxUnscanTimes=[" + 1 + "]");
                // Trace for one key: the first miss stores 1, the second stores 2, and the third
                // finds 2 > 1, so the device and its count are removed; this method never lowers a
                // count when the device is seen again.
                if (tCount != null) {
                    if (tCount > 1) {   // 如果连续3次都未扫描到则删除该设备
                        tempDevices.add(nDevices.get(i));
                        unscanTimesMap.remove(nDevices.get(i).getScanResultUniqueFlag());
                    } else {
                        unscanTimesMap.put(nDevices.get(i).getScanResultUniqueFlag(), tCount + 1);
                    }

                } else {
                    unscanTimesMap.put(nDevices.get(i).getScanResultUniqueFlag(), 1);
                }
            }
        }
        // 删除设备 清理几次没有扫描到的设备
        for (int i = 0; i < tempDevices.size(); i++) {
            // Removal uses GTScanResult.equals, and the objects in tempDevices are the same ones
            // taken from nDevices.
            nDevices.remove(tempDevices.get(i));
        }
        // 合并当前结果到列表
        for (int j = 0; j < scanResults.size(); j++) {
            // A fresh result is appended only when no shown entry has its unique flag, so a shown
            // entry keeps its earlier object and data.
            if (!containsDevice(scanResults.get(j), nDevices)) {
                nDevices.add(scanResults.get(j));
            }
        }

        // The order comes from GTScanResult's natural ordering.
        Collections.sort(nDevices);// 排序
        // Merges entries by short address while keeping the sorted order: Wi-Fi entries are keyed
        // by short MAC and all others by short SN, so a Wi-Fi device and a mesh device with the
        // same short address become one row.
        LinkedHashMap<String, GTScanResult> hashMap = new LinkedHashMap<>();
        for (int i = 0; i < nDevices.size(); i++) {
            GTScanResult scanResult = nDevices.get(i);
            if (scanResult.wirelessType == WirelessType.WIFI) {
                GTScanResult tmp = hashMap.get(scanResult.getShortMacAddress());
                if (tmp != null) {
                    // Removing before putting moves the key to the end of the insertion order, so
                    // the later Wi-Fi entry takes its own sorted place and keeps the earlier
                    // entry's mesh device.
                    hashMap.remove(scanResult.getShortMacAddress());
                    scanResult.setSigMeshDevice(tmp.getSigMeshDevice());
                }
                hashMap.put(scanResult.getShortMacAddress(), scanResult);
            } else {
                GTScanResult tempRes = hashMap.get(scanResult.getShortSnAddress());
                if (tempRes != null) {
                    // A later non-Wi-Fi entry whose key is already taken gives its mesh device to
                    // that entry and is not listed itself; example: Wi-Fi at key A and then mesh
                    // at key A give one Wi-Fi row that holds the mesh device.
                    tempRes.setSigMeshDevice(scanResult.getSigMeshDevice());
                } else {
                    hashMap.put(scanResult.getShortSnAddress(), scanResult);
                }

            }
        }
        List<GTScanResult> destList = new ArrayList<>(hashMap.values());
        deviceAdapter.setNewData(destList);
        if (stateText != null) {
            // The label shows the devices-found scanning text when the list has items and the
            // plain scanning text when it is empty.
            if (deviceAdapter.getItemCount() != 0) {
                stateText.setText(R.string.nearby_device_page_device_scaning);
            } else {
                stateText.setText(R.string.add_wifi_device_scan_ing);
            }
        }

    }

    private boolean containsDevice(GTScanResult result, List<GTScanResult> deviceList) {
        // Matches by unique flag, ignoring case; a null list counts as not containing the result.
        if (null == deviceList) return false;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getScanResultUniqueFlag().equalsIgnoreCase(result.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    private void addOrUpdateDevice(GTScanResult targetScan) {
        // Runs on the UI thread for each single mesh find. A Wi-Fi entry whose full MAC equals the
        // mesh result's short SN, ignoring case, takes the mesh device and nothing is added;
        // otherwise the result is appended if its unique flag is not yet listed. It edits the
        // adapter's data list in place and then refreshes it.
        try {
            List<GTScanResult> scanResults = deviceAdapter.getData();
            for (int i = 0; i < scanResults.size(); i++) {
                if (scanResults.get(i).wirelessType == WirelessType.WIFI) {
                    if (scanResults.get(i).getMacAddress() != null) {
                        if (scanResults.get(i).getMacAddress().equalsIgnoreCase(targetScan.getShortSnAddress())) {
                            scanResults.get(i).setSigMeshDevice(targetScan.getSigMeshDevice());
                            deviceAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
            if (!containsDevice(targetScan, scanResults)) {
                scanResults.add(targetScan);
            }
            deviceAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected ProductItemBean findProductBean(SigMeshDevice sigMeshDevice) {
        ProductItemBean find;
        // isAliProduct devices are looked up by the pid parsed as an int, others by the pid
        // string; a product is returned only when it is found and a device manifest exists for its
        // pid, otherwise the result is null.
        if (sigMeshDevice.isAliProduct) {
            // parseInt throws NumberFormatException for a pid that is not numeric.
            find = AppHelper.getProductModelByAliId( Integer.parseInt(sigMeshDevice.pid));
        } else {
            find = AppHelper.findProductByPid(sigMeshDevice.pid);
        }
        if (find == null) {
            LogUtils.debug(tag, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        if (AppHelper.getDeviceManifest2(find.getPid()) == null){
           return  null;
        }
        return find;
    }
    public void dispatchVisibility(boolean needCheck) {
        // Only stores the flag; the item click handler passes true after each screen it starts.
        this.needCheckBleEnable = needCheck;
    }



}
