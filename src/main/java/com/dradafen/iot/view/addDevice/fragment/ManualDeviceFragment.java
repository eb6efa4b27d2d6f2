/*
 * Shows the manual add-device screen: a vertical list of product categories beside a three-column
 * grid of the chosen category's products, both built from productList. initData fills productList
 * from the SDK cache and builds both adapters. It then asks the SDK for a fresh product list and
 * rebuilds both adapters when it arrives. Tapping a product checks admin rights, network and pid,
 * then reads the product's connection modes to choose which add-device activity to start, passing
 * an AddDeviceParams extra. Pause and resume stop and restart the scan state inherited from
 * BaseScanDeviceFragment, and EventBus events refresh the lists or close the location dialog.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;


import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.ui.AppBarStateChangeListener;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.addDevice.scan.ScanDeviceActivity;
import com.dradafen.iot.view.adpter.ManualDeviceDataAdapter;
import com.dradafen.iot.view.adpter.ManualDeviceTypeAdapter;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualDeviceFragment extends BaseScanDeviceFragment {

    /**
     * These view fields are assigned by ManualDeviceFragment_ViewBinding when createView binds the
     * layout, so they are null before that.
     */
    AppBarLayout mAblBar;
    View mLineTop;
    ImageView mTbBack;
    ImageView mTbScan;
    RecyclerView rvData;
    RecyclerView rvType;
    /**
     * Grid adapter; its items always come from buildDataItems for the selected category.
     */
    ManualDeviceDataAdapter dataAdapter;
    /**
     * Category adapter; its row positions are used directly as indexes into productList, which
     * buildDataItems relies on.
     */
    private ManualDeviceTypeAdapter typeAdapter;
    /**
     * Top-level product categories; this one list object is cleared and refilled rather than
     * replaced, so both builders read the current data.
     */
    private List<ProductItemBean> productList = new ArrayList<>();

    /**
     * One category row per product show name, in productList order, so row i stands for
     * productList.get(i).
     */
    private List<ItemBean> buildTypeItems() {
        List<ItemBean> items = new ArrayList<>();
        for (String name : getProductNames()) {
            items.add(new ItemBean(name));
        }
        return items;
    }

    /**
     * Back button: closes the host activity; the catch covers getActivity() returning null once
     * the fragment is detached.
     */
    public void onClick() {
        try {
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan button: opens the scanning add-device screen.
     */
    public void onClick2() {
        Intent intent = new Intent(getContext(), ScanDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * Help link: opens the web view screen with a title string and the help page address as
     * extras.
     */
    public void onClick3() {
        Intent helpIntent = new Intent(getContext(), WebviewActivity.class);
        helpIntent.putExtra("title", getString(R.string.x0543));
        helpIntent.putExtra("url", "https://files.vendor.example/app/queryDeviceHelp.html");
        startActivity(helpIntent);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_manual_device_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        int i = message.what;
        if (i == 22016) {
            // buildDataItems needs the selected index to be valid for the current productList.
            int position = typeAdapter.getSelectedPosition();
            dataAdapter.setNewData(buildDataItems(position));
            typeAdapter.setNewData(buildTypeItems());
        } else if (i == 22018 && locationDialog != null) {
            locationDialog.dismiss();
        }
    }

    /**
     * Collects each category's show name in list order; a null productList gives an empty list,
     * and an exception from a bean stops the loop but keeps the names already added.
     */
    public List<String> getProductNames() {
        List<String> productShowNames = new ArrayList<>();
        try {
            if (productList != null) {
                for (ProductItemBean itemBean : productList) {
                    productShowNames.add(itemBean.getProductShowName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productShowNames;
    }

    /**
     * Builds the grid for one category: for each group in its sub list, a header item with the
     * group name if the group is shown, then one product item per shown child. Example: groups A
     * (shown, children x shown, y hidden) and B (hidden, child z shown) give [A, x, z].
     */
    private List<ItemBean> buildDataItems(int position) {
        // An empty productList yields an empty grid, which also covers the first buildDataItems(0)
        // when the cache is empty.
        if (productList.isEmpty()) {
            return new ArrayList<>();
        }
        List<ItemBean> items = new ArrayList<>();
        // position must be a valid index; callers pass a category row position, which maps
        // one-to-one to productList.
        ProductItemBean productItemBean = productList.get(position);
        if (productItemBean != null) {
            for (ProductItemBean item : productItemBean.getSubList()) {
                if (item.isShowProduct()) {
                    items.add(new ItemBean(item.getProductShowName()));
                }
                for (ProductItemBean subItem : item.getSubList()) {
                    // Product entries are typed 2 and keep their bean in model, which the click
                    // handler reads for the connection modes.
                    ItemBean itemBean = new ItemBean();
                    itemBean.pid = subItem.getPid();
                    String pidList = subItem.getPidList();
                    // When a product has no pid list, one is derived with
                    // AppHelper.substringSafe(pid, 0, 12).
                    if (TextUtils.isEmpty(pidList)) {
                        pidList = AppHelper.substringSafe(subItem.getPid(), 0, 12);
                    }
                    itemBean.pidList = pidList;
                    itemBean.itemTitle = subItem.getProductShowName();
                    itemBean.itemHint = subItem.getProductIcon();
                    itemBean.itemType = 2;
                    itemBean.model = subItem;
                    // Hidden products are built but not added, and a hidden group's shown children
                    // still appear, just without a header.
                    if (subItem.isShowProduct()) {
                        items.add(itemBean);
                    }
                }
            }
        }
        return items;
    }

    @Override
    protected void initViews() {
        super.initViews();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored first so later refreshes keep this category, then the
                // grid is rebuilt for it.
                typeAdapter.setSelectedPosition(position);
                dataAdapter.setNewData(buildDataItems(position));
            }
        });
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception in the routing below is caught and printed, so a failing item ends
                // the tap without starting anything.
                try {
                    // Checks run in this order: only the current home's admin may add devices, a
                    // network connection is needed, the item must exist and have a model, and its
                    // pid must be non-empty.
                    if (!AppHelper.isCurrentHomeAdmin()) {
                        CommonUtils.showToast(R.string.member_family_limit_tip);
                        return;
                    }
                    if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                        CommonUtils.showToast(R.string.global_tip_network_error);
                        return;
                    }
                    ItemBean itemBean = null;
                    // The lookup is wrapped because the position may not be in the adapter data; a
                    // missing item or one with no model ends the tap silently.
                    try {
                        itemBean = dataAdapter.getData().get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (itemBean == null || itemBean.model == null) {
                        return;
                    }
                    String pid = dataAdapter.getData().get(position).pid;
                    String pidList = dataAdapter.getData().get(position).pidList;
                    String connectionModes = ((ProductItemBean) itemBean.model).getConnectionModes();
                    LogUtils.debug(tag, "onItemClick() called with:id =[" + ((ProductItemBean) itemBean.model).getProductShowId() + "] connectModes = [" + connectionModes + "] pid=[" + pid + "] pidList=[" + pidList + "] ");
                    if (TextUtils.isEmpty(pid)) {
                        CommonUtils.showToast(getString(R.string.x0405));
                        return;
                    }
                    // Params for the next screen: pid and pid list travel in the wifi name and
                    // password fields, config result is 2, and the step starts at the Wi-Fi index,
                    // which BLE-only branches overwrite.
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
                    builder.setWifiName(pid);
                    builder.setWifiPassword(pidList);
                    builder.setConfigResult(2);
                    Intent intent = null;
                    builder.setStep(WirelessType.WIFI.getIndex());
                    // Routing by connection modes, tested in this order: BLE only; Wi-Fi, AP, AP
                    // plus Bluetooth or Bluetooth only; exactly router; exactly camera; exactly
                    // auth; cable AP; anything else shows toast x0032.
                    if (CommonUtils.isBleOnlyMode(connectionModes)) {
                        // BLE-only path depends on whether the NVC brand name equals "SYKJ": if
                        // so, with no gateway devices the mesh scan opens directly with the BLE
                        // mesh step, otherwise a gateway is chosen first and the step stays at the
                        // Wi-Fi index.
                        if (BrandType.NVC.getName().equals("SYKJ")) {
                            if (AppHelper.getGatewayDevices().size() == 0) {
                                ProductItemBean productInfo = AppHelper.findProductByPid(pid);
                                intent = new Intent(context, ScanMeshDeviceActivity.class);
                                // The catalog entry's product id list, when non-empty, is passed
                                // on as the device id.
                                if (productInfo != null && !TextUtils.isEmpty(productInfo.getAligenieProductIdList())) {
                                    builder.setDeviceId(productInfo.getAligenieProductIdList());
                                }
                                builder.setStep(WirelessType.BLE_MESH.getIndex());
                                intent.putExtra("AddDeviceParams", builder.build());
                                startActivity(intent);
                            } else {
                                Intent selectGatewayIntent = new Intent(context, SelectGatewayDeviceActivity.class);

                                selectGatewayIntent.putExtra("AddDeviceParams", builder.build());
                                startActivity(selectGatewayIntent);
                            }
                        } else {
                            // Other brands go straight to the BLE add screen with the BLE mesh
                            // step.
                            ProductItemBean productInfo = AppHelper.findProductByPid(pid);
                            intent = new Intent(context, AddBleDeviceActivity.class);
                            if (productInfo != null && !TextUtils.isEmpty(productInfo.getAligenieProductIdList())) {
                                builder.setDeviceId(productInfo.getAligenieProductIdList());
                            }
                            builder.setStep(WirelessType.BLE_MESH.getIndex());
                            intent.putExtra("AddDeviceParams", builder.build());
                            startActivity(intent);
                        }

                    } else if (CommonUtils.isWifiOnlyMode(connectionModes) || CommonUtils.isApWifiModes(connectionModes) || CommonUtils.isApWifiBluetoothModes(connectionModes) || CommonUtils.isBluetoothOnlyMode(connectionModes)) {
                        // These modes need Wi-Fi on; when it is off the Wi-Fi settings dialog is
                        // shown instead of navigating.
                        if (!WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                            showLocationServiceError();
                            return;
                        }
                        intent = new Intent(context, AddWifiDeviceRouterActivity.class);
                        intent.putExtra("AddDeviceParams", builder.build());
                        startActivity(intent);
                    } else {
                        // Router-only means the comma-separated modes hold exactly one entry after
                        // trimming and it is "router": " router " gives true, "router,camera"
                        // gives false. If splitting throws, a plain substring test decides. The
                        // camera and auth checks below use the same pattern.
                        boolean routerOnly = false;
                        if (connectionModes != null && !connectionModes.isEmpty()) {
                            try {
                                String[] split = connectionModes.split(",");
                                List<String> wifiArray = new ArrayList<>();
                                for (int i = 0; i < split.length; i++) {
                                    wifiArray.add(split[i].trim());
                                }
                                if (wifiArray.size() == 1 && wifiArray.contains("router")) {
                                    routerOnly = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                routerOnly = connectionModes.contains("router");
                            }
                        }
                        if (routerOnly) {
                            if (!WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                                showLocationServiceError();
                                return;
                            }
                            intent = new Intent(context, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams", builder.build());
                            startActivity(intent);
                        } else {
                            boolean ipcOnly = false;
                            if (connectionModes != null && !connectionModes.isEmpty()) {
                                try {
                                    String[] split = connectionModes.split(",");
                                    List<String> wifiArray = new ArrayList<>();
                                    for (int j = 0; j < split.length; j++) {
                                        wifiArray.add(split[j].trim());
                                    }
                                    if (wifiArray.size() == 1 && wifiArray.contains("camera")) {
                                        ipcOnly = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ipcOnly = connectionModes.contains("camera");
                                }
                            }
                            // Camera products need Wi-Fi on and a valid camera access token;
                            // without a token the camera platform login runs first, and only its
                            // success opens the recovery screen.
                            if (ipcOnly) {
                                if (!WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                                    showLocationServiceError();
                                    return;
                                } else if (CameraManager2.getInstance().isAccessTokenValid()) {
                                    Intent recoveryIntent = new Intent(context, AddMusicDeviceRecoveryActivity.class);
                                    recoveryIntent.putExtra("AddDeviceParams", builder.build());
                                    startActivity(recoveryIntent);
                                    return;
                                } else {
                                    CameraManager2.getInstance().loginOblatixPlatform(new ResultCallBack<CameraBean>() {
                                        @Override // com.dradafen.sdk.common.ResultCallBack
                                        public void onError(String code, String message) {
                                            // Login errors go to the shared network error handler
                                            // and no screen opens.
                                            AppHelper.processNetworkError2(code, message);
                                        }

                                        @Override // com.dradafen.sdk.common.ResultCallBack
                                        public void onSuccess(CameraBean data) {
                                            Intent recoveryIntent = new Intent(context, AddMusicDeviceRecoveryActivity.class);
                                            // The params are built from the same builder when
                                            // login succeeds.
                                            recoveryIntent.putExtra("AddDeviceParams", builder.build());
                                            startActivity(recoveryIntent);
                                        }
                                    });
                                    return;
                                }
                            } else {
                                boolean authOnly = false;
                                if (connectionModes != null && !connectionModes.isEmpty()) {
                                    try {
                                        String[] split = connectionModes.split(",");
                                        List<String> wifiArray = new ArrayList<>();
                                        for (int k = 0; k < split.length; k++) {
                                            wifiArray.add(split[k].trim());
                                        }
                                        if (wifiArray.size() == 1 && wifiArray.contains("auth")) {
                                            authOnly = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        authOnly = connectionModes.contains("auth");
                                    }
                                }
                                // Auth-only products skip the Wi-Fi check and open the recovery
                                // screen directly.
                                if (authOnly) {
                                    Intent recoveryIntent = new Intent(context, AddMusicDeviceRecoveryActivity.class);
                                    recoveryIntent.putExtra("AddDeviceParams", builder.build());
                                    startActivity(recoveryIntent);
                                } else if (CommonUtils.isCableApModes(connectionModes)) {
                                    if (!WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                                        showLocationServiceError();
                                        return;
                                    }
                                    Intent wifiRecoveryIntent = new Intent(context, AddWifiDeviceRecoveryActivity.class);
                                    // Only the cable AP path marks the params as local.
                                    builder.setLocal(true);
                                    wifiRecoveryIntent.putExtra("AddDeviceParams", builder.build());
                                    startActivity(wifiRecoveryIntent);
                                } else {
                                    CommonUtils.showToast(R.string.x0032);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtils.debug(tag, "ManualDeviceFragment initVariables() called");
        // initScanner runs before the lists are built; productList is filled from the SDK cache
        // before either adapter is created, so the first render uses cached data.
        initScanner();
        productList.clear();
        productList.addAll(SYSdk.getResourceManager().getCachedProductList());
        typeAdapter = new ManualDeviceTypeAdapter(buildTypeItems());
        app.helper.AppHelper.setLinearLayout(LinearLayoutManager.VERTICAL, false, rvType);
        ((SimpleItemAnimator) rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        rvType.setAdapter(typeAdapter);
        // The grid starts with the first category; an empty product list gives an empty grid.
        dataAdapter = new ManualDeviceDataAdapter(buildDataItems(0));
        // Three columns; the span lookup is given this fragment.
        rvData.setLayoutManager(new GridLayoutManager(context, 3));
        dataAdapter.setSpanSizeLookup(new ManualDeviceSpanSizeLookup(this));
        ((SimpleItemAnimator) rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        rvData.setAdapter(dataAdapter);
        // The divider line is hidden while the app bar is collapsed and shown in every other
        // state.
        mAblBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override // com.dradafen.iot.ui.AppBarStateChangeListener
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                LogUtils.debug(ManualDeviceFragment.this.tag, "onStateChanged() called with: state = [" + state + "]");
                if (AppBarStateChangeListener.State.COLLAPSED == state) {
                    mLineTop.setVisibility(View.GONE);
                } else {
                    mLineTop.setVisibility(View.VISIBLE);
                }
            }
        });
        // On error nothing changes, so the cached list stays on screen.
        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override // com.dradafen.sdk.common.ResultCallBack
            public void onError(String code, String message) {
            }

            @Override // com.dradafen.sdk.common.ResultCallBack
            public void onSuccess(List<ProductItemBean> data) {
                // The same list object is refilled, because both item builders read productList.
                // The selected category is kept across the refresh while the new list still has
                // it; otherwise the first is selected.
                productList.clear();
                productList.addAll(data);
                int position = typeAdapter.getSelectedPosition();
                if (position >= productList.size()) {
                    position = 0;
                    typeAdapter.setSelectedPosition(position);
                }
                dataAdapter.setNewData(buildDataItems(position));
                typeAdapter.setNewData(buildTypeItems());
            }
        });
        startScanAnimation(2000);
    }

    @Override
    public void onFragmentPause2() {
        LogUtils.debug(tag, "onFragmentPause() called");
        if (wifiScanner != null) {
            wifiScanner.stopScan();
            wifiScanning.set(false);
        }
        long startTime = System.currentTimeMillis();
        SYSdk.getSigMeshInstance().stopScan();
        long endTime = System.currentTimeMillis();
        LogUtils.debug(this.tag, app.helper.AppHelper.newBuilder("onFragmentPause() called time=").append(endTime - startTime).toString());
        bleScanning.set(false);
        unregisterBluetoothReceiver();
    }

    @Override
    public void onFragmentResume2() {
        LogUtils.debug(tag, "onFragmentResume() called isNeedCheckBleEnable=" + needCheckBleEnable);
        scanResults.clear();
        deviceAdapter.setNewData(scanResults);
        if (!BleHelper.getInstance().isBluetoothEnabled() && needCheckBleEnable) {
            BleHelper.getInstance().openBluetooth(context);
            LogUtils.debug(tag, "onFragmentResume()  called with: mScanDeviceFragment.setNeedCheckBleEnable(false)");
            dispatchVisibility(false);
        }
        requestLocationPermission();
        registerBluetoothReceiver();
    }

    @Override // com.dradafen.iot.view.addDevice.fragment.BaseScanDeviceFragment
    public void showLocationServiceError() {
        String description = getString(R.string.nearby_device_page_error1);
        if (this.locationDialog == null) {
            this.locationDialog = new DeleteConfirmDialog(context, description, v -> WifiScanner.openWifiSettings((Activity) context));
            this.locationDialog.show();
        } else if (!this.locationDialog.isShowing()) {
            this.locationDialog.show();
        }
    }
}
