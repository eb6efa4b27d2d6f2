/*
 * Scans for nearby Bluetooth mesh devices, or BLE plus Wi-Fi devices, through the SYSdk sigmesh
 * scanner. Each hit is checked against the product catalog and the requested series, and the
 * devices that pass are shown in a four-column grid; tapping one moves on to configuration.
 * onResume and the retry button check Bluetooth and then ask for fine location through
 * HiPermission, whose onFinish starts a scan only when GPS is on. Each 10 s round adds devices one
 * by one in onFind, then onFinish reconciles the whole round through updateDeviceList and either
 * restarts the scan or shows the failure panel. The scanning flag, sortCounter and sortNumMap are
 * shared by these callbacks, so a device keeps the sort number it got when first seen.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.config.AddDeviceConfigWithBleActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.HiPermission;

public class ScanMeshDeviceActivity extends BaseAddDeviceActivity {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    /**
     * Handed to the adapter in initViews and again in onResume; updateDeviceList later gives the
     * adapter a new list, so adapter.getData() is what the grid actually shows.
     */
    protected List<GTScanResult> scanResults = new ArrayList<>();
    protected ScanDeviceAdapter adapter;
    /**
     * Set right after a scan is started and cleared by onPause, showConfigFailed and onFinish; it
     * stops startScan, onResume and retry from starting a second scan while one runs.
     */
    private AtomicBoolean scanning = new AtomicBoolean();
    private Handler handler;
    /**
     * Set by onFinish when any device passes the filters and reset only by onResume and retry, so
     * once a round finds something, later empty rounds still restart the scan instead of failing.
     */
    private boolean hasFoundDevice = false;
    @BindView(R.id.tv_sy_help)
    TextView mTvSyHelp;
    @BindView(R.id.sy_help_ll)
    LinearLayout mSyHelp;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.rl_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.rl_config_failure)
    RelativeLayout mRlConfigFail;
    @BindView(R.id.tv_config_failure_tip)
    TextView mTvFailReason;
    @BindView(R.id.tv_config_failure_guide)
    TextView mTvFailureGuide;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.bt_retry)
    Button mBtRetry;
    /**
     * Set by showConfigFailed and cleared only by retry; while true, onResume starts no scan, so
     * the failure panel stays up.
     */
    private boolean configFailed = false;
    /**
     * Read from the intent extra isScanBleWifiDevice. It picks the config activity, the title, the
     * cid filter and the accepted wireless type: anything but BLE_MESH when true, only BLE_MESH
     * when false.
     */
    private boolean isBleWifiScan = false;
    //排序使用
    private AtomicInteger sortCounter = new AtomicInteger(0);
    /**
     * Keyed by getScanResultUniqueFlag, holding the sort number a device first received, so
     * repeated rounds reuse it.
     */
    private Map<String, Integer> sortNumMap = new HashMap<>();
    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only an admin of the current home may add devices; anyone else gets a toast and
                // nothing is launched.
                if (!AppHelper.isCurrentHomeAdmin()) {
                    CommonUtils.showToast(R.string.member_family_limit_tip);
                    return;
                }
                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult != null) {
                    Intent intent;
                    if (isBleWifiScan) {
                        intent = new Intent(context2, AddDeviceConfigWithBleActivity.class);
                    } else {
                        intent = new Intent(context2, AddMeshBleConfigActivity.class);
                    }
                    // A new GTScanResult built from the tapped item goes into the params, while
                    // the SigMeshDevice is read from the tapped item itself.
                    GTScanResult result = new GTScanResult(scanResult);
                    SigMeshDevice sigMeshDevice = scanResult.getSigMeshDevice();
                    addDeviceParams.setScanResult(result);
                    addDeviceParams.setConfigResult(1);
                    addDeviceParams.setAdvertisingDevice(sigMeshDevice);
                    // The next page's step is taken from the index of the device's wireless type.
                    addDeviceParams.setStep(scanResult.wirelessType.getIndex());
                    intent.putExtra("AddDeviceParams", addDeviceParams);
                    startActivity(intent);
                    // The grid is emptied once the next page is launched; onResume clears and
                    // rescans when the user comes back.
                    ScanMeshDeviceActivity.this.adapter.getData().clear();
                    ScanMeshDeviceActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        // A long press shows the device's short MAC as a toast; returning true consumes the press,
        // and false is returned when no item exists at that position.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult != null) {
                    CharSequence content = getString(R.string.current_device_mac) + scanResult.getShortMacAddress();
                    CommonUtils.showToast(content);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {

        // The Handler is bound to the looper of the thread calling initViews; onFinish posts list
        // updates through it, and onDestroy drops any that are still pending.
        handler = new Handler();
        isBleWifiScan = getIntent().getBooleanExtra("isScanBleWifiDevice", false);
        // initListeners, onResume and the scan callbacks all dereference adapter, so it must be
        // created before any of them run.
        adapter = new ScanDeviceAdapter(R.layout.item_scan_device, scanResults);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, 4);
        rvDevice.setLayoutManager(gridLayoutManager);
        SimpleItemAnimator animator = (SimpleItemAnimator) rvDevice.getItemAnimator();
        // Change animations are turned off so the frequent notifyDataSetChanged calls during a
        // scan do not cross-fade every cell.
        animator.setSupportsChangeAnimations(false);
        rvDevice.setAdapter(adapter);
        // The scan icon turns one full circle around its own center every 5 s at constant speed
        // and repeats without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation.setFillAfter(true);
        mIvScan.setAnimation(rotateAnimation);
        // BLE plus Wi-Fi scans get a plain title; mesh scans get a title with a menu item that
        // opens batch configuration through onViewClicked.
        if (isBleWifiScan) {
            setTitle2(getString(R.string.scan_page_scan_device));
        } else {
            setTitleWithMenu(getString(R.string.scan_page_scan_device), getString(R.string.x0050));
        }
        mTvHelp.setText(getString(R.string.scan_ble_help_tip));
        // The alpha byte is dropped so the color fits an HTML font tag; for example 0xFF3F51B5
        // gives red 0x3F, green 0x51 and blue 0xB5, so str becomes "#3f51b5".
        int color = getResources().getColor(R.color.colorAccent);
        int red = (color & 0xff0000) >> 16;
        int green = (color & 0x00ff00) >> 8;
        int blue = (color & 0x0000ff);
        String str = "#" + Integer.toHexString(red << 16 | green << 8 | blue);
        String helpText = getString(R.string.scan_mesh_page_tip1);

        // Html.fromHtml below renders this font tag, so only the recovery-help part is drawn in
        // the accent color.
        helpText += "<font color=\"" + str + "\">" + getString(R.string.recovery_page_help) + "</font>";
        LogUtils.debug(TAG, "initVariables() called str2=" + helpText);
        mTvSyHelp.setText(Html.fromHtml(helpText));
        // The params' wifiName is used as a product identifier here. JSON cached for it and the
        // current language is shown at once through onProductLoaded, and fetchProductDetail is
        // called for it as well.
        if (addDeviceParams.getWifiName() != null) {
            //加载缓存内容
            String language = LanguageUtils.getLanguageTag(App.getInstance());
            String spContent = (String) MMKVUtils.get("question_mmkv_key", CommonUtil.getProductItemKey(addDeviceParams.getWifiName(), language), "");
            if (!android.text.TextUtils.isEmpty(spContent)) {
                onProductLoaded(new Gson().fromJson(spContent, ProductItemBean.class));
            }
            fetchProductDetail(addDeviceParams.getWifiName());
        }
        if (AppHelper.isFeatureY()) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        // The plain help line is hidden, and the series help link and scan state line are shown in
        // its place.
        mTvHelp.setVisibility(View.GONE);
        mSyHelp.setVisibility(View.VISIBLE);
        mTvState.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Every @BindView field stays null until ButterKnife.bind runs against this layout.
        setContentView(R.layout.activity_scan_mesh_device_list);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        hasFoundDevice = false;
        // Each return to the page starts from an empty grid and clears hasFoundDevice, so the
        // first round after resuming decides between a restart and failure.
        scanResults.clear();
        // The list is reattached because updateDeviceList may have given the adapter a different
        // list.
        adapter.setNewData(scanResults);
        if (!scanning.get() && !configFailed) {
            // When Bluetooth is off, this call only asks BleHelper to enable it and starts no
            // scan.
            if (!BleHelper.getInstance().isEnabled()) {
                BleHelper.getInstance().enable(context2);
            } else {
                requestLocationPermission();
            }
        }
        LogUtils.debug(TAG, "onResume() called");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pending updateDeviceList posts are dropped so they cannot touch views after the page is
        // gone.
        handler.removeCallbacksAndMessages(null);
        BleHelper.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is cleared in place and the adapter is told to redraw.
        scanResults.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(TAG, "onPause() called");
        // The scan is stopped and the flag cleared, so a later onResume can start a fresh round;
        // onFinish also uses the cleared flag to avoid showing the failure panel.
        SYSdk.getSigMeshInstance().stopScan();
        scanning.set(false);
    }


    /**
     * Of all the callbacks, only onFinish acts; closing, granting and denying are ignored.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
            // The scan starts only when GPS is on. Otherwise a dialog's first listener opens the
            // location settings with request 10000 and its second closes the page.
            boolean gps = CommonUtils.isGpsEnabled(App.getInstance());
            if (gps) {
                startScan();
            } else {
                // The message is formatted with the English locale and the app name inserted.
                String content = AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.device_scan_not_gps), getString(R.string.app_name));
                DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(context2, "", content, R.string.common_btn_cancel, R.string.permission_go_to_setting, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // onActivityResult has no case for 10000; returning to the page runs
                        // onResume, which asks for the permission again and so re-checks GPS.
                        startActivityForResult(intent, 10000);
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                deleteDialog.show();
                deleteDialog.getTitleView().setGravity(Gravity.CENTER);
            }
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> allPermissionRejected) {
        }
    };

    public void startScan() {
        // Only one scan runs at a time; while the flag is set, the call does nothing.
        if (!scanning.get()) {
            LogUtils.debug(TAG, "startScan() called aliPid=" + addDeviceParams.getDeviceId());
            ScanParameter scanParameter = new ScanParameter();
            scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
            // With a deviceId, cid 424 is used and the pid filter is its comma-separated parts,
            // for example "12,34" gives ["12","34"].
            if (!TextUtils.isEmpty(addDeviceParams.getDeviceId())) {
                scanParameter.setScanIncludeCid(424);
                scanParameter.setScanIncludePid(addDeviceParams.getDeviceId().split(","));
            } else {
                // Without a deviceId, the cid is 0 for BLE plus Wi-Fi scans and 353 for mesh
                // scans.
                if (isBleWifiScan) {
                    scanParameter.setScanIncludeCid(0);
                } else {
                    scanParameter.setScanIncludeCid(353);
                }
                // wifiPassword carries a comma-separated pid list here; any 12-character entry
                // gets "01" appended, so "123456789012,ab" becomes ["12345678901201","ab"].
                // Without it, wifiName alone is the filter.
                if (!TextUtils.isEmpty(addDeviceParams.getWifiPassword())) {
                    String[] ss = addDeviceParams.getWifiPassword().split(",");
                    for (int j = 0; j < ss.length; j++) {
                        if (ss[j].length() == 12) {
                            ss[j] = ss[j] + "01";
                        }
                    }
                    scanParameter.setScanIncludePid(ss);
                } else {
                    scanParameter.setScanIncludePid(new String[]{addDeviceParams.getWifiName()});
                }
            }
            LogUtils.debug(TAG, "startScan() called 过滤的pids= " + Arrays.toString(scanParameter.getScanIncludePid()));
            // Each round lasts 10000 ms and ends with onFinish.
            scanParameter.setScanTime(10000);
            SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {
                @Override
                public void onFail(int i) {
                    Log.d(TAG, "onFail() called with: i = [" + i + "]");
                }

                @Override
                public void onFind(SigMeshDevice sigMeshDevice) {
                    Log.d(TAG, "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                    try {
                        // A hit is dropped silently unless its did is valid, its pid maps to a
                        // product of the same series as wifiName, and its wireless type fits the
                        // mode; exceptions are printed and swallowed.
                        if (!ScanDeviceDataManager.getInstance().isValidDevice2(String.valueOf(sigMeshDevice.did))) return;
                        String mac = sigMeshDevice.device.getAddress();
                        int did = sigMeshDevice.did;
                        ProductItemBean productItemBean = findProductItemBean(sigMeshDevice);
                        if (productItemBean == null) return;
                        if (!AppHelper.isSameSeries(productItemBean.getPid(),addDeviceParams.getWifiName())) return;
                        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(productItemBean.getPid());
                        if(isBleWifiScan&&WirelessType.BLE_MESH == wirelessType)return;
                        if(!isBleWifiScan&&WirelessType.BLE_MESH!= wirelessType)return;
                        GTScanResult scanResult = new GTScanResult(mac, productItemBean.getPid(), did);
                        scanResult.setProductItemBean(productItemBean);
                        // 逐个添加
                        Integer sortNum = sortNumMap.get(scanResult.getScanResultUniqueFlag());
                        if (sortNum == null) {
                            sortNum = sortCounter.getAndIncrement();
                        }
                        scanResult.setSortNum(sortNum);
                        sortNumMap.put(scanResult.getScanResultUniqueFlag(), sortNum);
                        // The adapter is changed on the UI thread, and containsResult compares
                        // unique flags ignoring case, so repeated finds of the same device add
                        // nothing.
                        runOnUiThread(() -> {
                            scanResult.setSigMeshDevice(sigMeshDevice);
                            List<GTScanResult> data = adapter.getData();
                            if (!containsResult(scanResult, data)) {
                                data.add(scanResult);
                            }
                            adapter.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(List<SigMeshDevice> list) {
                    LogUtils.debug(TAG, "onFinish() called with: list = [" + list + "]" + " size=[" + list.size() + "]");
                    // One sort number is drawn per round and shared by every device first seen in
                    // this round; the counter advances even when nothing matches.
                    int sortNum = ScanMeshDeviceActivity.this.sortCounter.getAndIncrement();
                    List<GTScanResult> foundDevices = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SigMeshDevice sigMeshDevice = list.get(i);
                        if (!ScanDeviceDataManager.getInstance().isValidDevice2(String.valueOf(sigMeshDevice.did))) continue;
                        String address = sigMeshDevice.device.getAddress();
                        ProductItemBean productItemBean = findProductItemBean(sigMeshDevice);
                        if (productItemBean == null) continue;
                        if (!AppHelper.isSameSeries(productItemBean.getPid(),addDeviceParams.getWifiName())) continue;
                        WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(productItemBean.getPid());
                        if(isBleWifiScan&&WirelessType.BLE_MESH == wirelessType)continue;
                        if(!isBleWifiScan&&WirelessType.BLE_MESH!= wirelessType)continue;
                        // The same filters as onFind apply; only a device that passes them all
                        // sets hasFoundDevice.
                        hasFoundDevice = true;
                        GTScanResult scanResult = new GTScanResult(address, productItemBean.getPid(),  sigMeshDevice.did);
                        scanResult.setSigMeshDevice(sigMeshDevice);
                        scanResult.setProductItemBean(productItemBean);
                        Integer savedSortNum = sortNumMap.get(scanResult.getScanResultUniqueFlag());

                        if (savedSortNum != null) {
                            scanResult.setSortNum(savedSortNum);
                        } else {
                            scanResult.setSortNum(sortNum);
                        }
                        sortNumMap.put(scanResult.getScanResultUniqueFlag(), scanResult.getSortNum());
                        foundDevices.add(scanResult);
                    }

                    // The list is merged on the handler's thread with type 2. For example, a grid
                    // with mesh devices A and B and a round finding B and C ends as B and C; A is
                    // removed and the existing B entry is kept.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDeviceList(foundDevices, 2);
                        }
                    });
                    // A hit restarts the scan at once, so scanning goes on round after round. With
                    // no hit, the failure panel appears only if the scan was still flagged as
                    // running, which is not the case after onPause.
                    if (hasFoundDevice && scanning.get()) {
                        SYSdk.getSigMeshInstance().stopScan();
                        scanning.set(false);
                        startScan();
                    } else {
                        if (scanning.get()) {
                            showConfigFailed();
                            LogUtils.debug(TAG, "onFinish() called with: onFailed ");
                        }
                        scanning.set(false);
                    }
                }
            });
            // The flag is raised right after startScan is called and stays set until a later stop
            // clears it.
            scanning.set(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // A non-OK result for request 1000 closes the page.
        if (requestCode == 1000) {
            if (resultCode != Activity.RESULT_OK) {
                finish();
            }
        }
        if (requestCode == 1001) {
            // An OK result from the help page opened with 1001 runs retry as if the button were
            // tapped, including its double-tap check.
            if (resultCode == Activity.RESULT_OK) {
                onRetryViewClicked();
            }
        }
    }

    // ---- UI ----//

    /**
     * 显示配网失败，请重试
     */
    private void showConfigFailed() {
        mRlScan.setVisibility(View.GONE);
        mRlConfigFail.setVisibility(View.VISIBLE);
        // configFailed keeps onResume from rescanning while this panel is visible.
        configFailed = true;
        if (AppHelper.isFeatureY()) {
            // The reason text is emptied here; only a later onProductLoaded call with a non-null
            // bean refills it.
            mTvFailReason.setText("");
        } else {
            mTvFailReason.setText("");
        }
        mTvFailureGuide.setText(getString(R.string.scan_page_failed_tip1).replace(":", ""));
        // The scan is stopped here as well because the help link can open this panel while a round
        // is still running.
        SYSdk.getSigMeshInstance().stopScan();
        scanning.set(false);
    }

    @OnClick({R.id.bt_retry})
    public void onRetryViewClicked() {
        // Taps on the same view id in quick succession are ignored.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_retry)) return;
        mRlConfigFail.setVisibility(View.GONE);
        mRlScan.setVisibility(View.VISIBLE);
        // Both flags are reset before the same Bluetooth and permission path that onResume uses.
        configFailed = false;
        hasFoundDevice = false;
        if (!scanning.get()) {
            if (!BleHelper.getInstance().isEnabled()) {
                BleHelper.getInstance().enable(context2);
            } else {
                requestLocationPermission();
            }
        }
    }

    @OnClick(R.id.tv_sy_help)
    public void onSYHelpViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tv_sy_help)) return;
        Intent intent = new Intent(context2, ProductHelpDetailsActivity.class);
        intent.putExtra("AddDeviceParams", addDeviceParams);
        // Request 1001 ties this page to the retry branch in onActivityResult.
        startActivityForResult(intent, 1001);

    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        // The batch mesh config page receives the same params.
        Intent intent = new Intent(context2, BatchAddMeshBleConfigActivity.class);
        intent.putExtra("AddDeviceParams", addDeviceParams);
        startActivity(intent);
    }


    @OnClick(R.id.tv_help)
    public void onViewHelpClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tv_help)) return;
        LogUtils.debug(TAG, "onViewHelpClicked() called");
        // This jumps straight to the failure panel, stopping any scan in progress.
        showConfigFailed();
    }

    @Override
    protected void onProductLoaded(ProductItemBean bean) {
        // A null bean leaves the reason text as it was.
        if (bean != null) {
            mTvFailReason.setText(bean.getFactoryResetContent());
        }
    }

    private void updateDeviceList(List<GTScanResult> foundDevices, int wirelessType) {
        // The merge works on a copy of the shown list and then hands the adapter the new list.
        synchronized (this) {
            List<GTScanResult> data = adapter.getData();
            List<GTScanResult> results = new ArrayList<>(data);
            List<GTScanResult> removedDevices = new ArrayList<>();
            // 之前不在这次搜索到的中的移除
            for (int i = 0; i < results.size(); i++) {
                boolean inFindDevice = false;
                GTScanResult scanResult = results.get(i);
                if (foundDevices != null) {
                    // Entries whose wireless type matches the passed type (WIFI for 2, BLE_MESH
                    // for 1) are always kept; any other entry stays only if this round found it
                    // again.
                    if (!((scanResult.wirelessType == WirelessType.WIFI
                            && wirelessType == 2) || (scanResult.wirelessType == WirelessType.BLE_MESH
                            && wirelessType == 1))) {
                        for (int j = 0; j < foundDevices.size(); j++) {
                            if (foundDevices.get(j).getScanResultUniqueFlag().equalsIgnoreCase(scanResult.getScanResultUniqueFlag())) {
                                inFindDevice = true;
                                break;
                            }
                        }
                    } else {
                        inFindDevice = true;
                    }
                }
                if (!inFindDevice) {
                    removedDevices.add(results.get(i));
                }
            }
            for (int i = 0; i < removedDevices.size(); i++) {
                results.remove(removedDevices.get(i));
            }
            // 新的加入进来
            for (int i = 0; i < foundDevices.size(); i++) {
                // Entries already present keep their existing object; only devices not yet shown
                // are added.
                if (!containsResult(foundDevices.get(i), results)) {
                    results.add(foundDevices.get(i));
                }
            }
            // The order follows GTScanResult's own comparison, which the sort numbers feed.
            Collections.sort(results);
            adapter.setNewData(results);
            // The state line tells apart an empty grid from one that already shows devices.
            if (adapter.getItemCount() != 0) {
                mTvState.setText(R.string.nearby_device_page_device_scaning);
            } else {
                mTvState.setText(R.string.add_wifi_device_scan_ing);
            }
        }
    }

    List<Integer> meshPidList = new ArrayList<>();

    private boolean containsResult(GTScanResult scanResult, List<GTScanResult> data) {
        // A null list counts as not containing the result; matching uses the unique flag, ignoring
        // case.
        if (data == null) return false;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getScanResultUniqueFlag().equalsIgnoreCase(scanResult.getScanResultUniqueFlag())) {
                return true;
            }
        }
        return false;
    }

    private void requestLocationPermission() {
        // 检查权限
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        // Only fine location is requested; the outcome arrives in permissionCallback.
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.welcome_page_auth_position),
                R.drawable.permission_ic_location));
        HiPermission builder = new HiPermission(context2);
        builder.permissions(permissionItems);
        builder.style(R.style.PermissionDefaultGreenStyle);
        builder.checkMutiPermission(permissionCallback);
    }

    private ProductItemBean findProductItemBean(SigMeshDevice sigMeshDevice) {
        ProductItemBean productItemBean = null;
        // A device marked as an Ali product is looked up by its pid as an integer, so that pid
        // must be numeric or Integer.parseInt throws; other devices are looked up by the pid
        // string.
        if (sigMeshDevice.isAliProduct) {
            productItemBean = AppHelper.getProductModelByAliId(Integer.parseInt(sigMeshDevice.pid));
        } else {
            productItemBean = AppHelper.findProductByPid(sigMeshDevice.pid);
            if (productItemBean != null) {
                LogUtils.debug(TAG, "getProductItemBeanByAliPid() called with: bean = [" + productItemBean.getProductShowName() + "]");
            }
        }

        // An unknown pid is logged with the device address, and null is returned so the callers
        // drop the device.
        if (productItemBean == null) {
            LogUtils.debug(TAG, "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        return productItemBean;
    }
}
