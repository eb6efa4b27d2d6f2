/*
 * Shows nearby devices that can be added, combining a Wi-Fi scan and a Bluetooth mesh scan into
 * one grid. onResume starts both scans unless one is already running, and onPause stops them and
 * resets the running flag. Wi-Fi results arrive through a callback, are filtered to products that
 * ProductDataManager knows, and are posted to the main thread. Mesh results arrive as scan events
 * through performed, are parsed from the advertising record, and are collected in gtScanResults.
 * Both paths end in updateViews, which hands the list and its wireless type to the adapter.
 * Tapping a device opens the setup screen that matches its wireless type.
 */
package com.dradafen.iot.view.addDevice.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.pid.ProductDataManager;
import com.dradafen.iot.manager.pid.WirelessType;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.manager.sigmesh.SigMeshManager;
import com.dradafen.iot.manager.syconfig.SYConfigRecordParse;
import com.dradafen.iot.task.ESPTouchConfigTask;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.ScanDeviceAdapter;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ScanDeviceActivity extends BaseAddDeviceActivity implements EventListener<String> {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rl_device_container)
    RelativeLayout mRlDeviceContainer;
    @BindView(R.id.tv_add_manual)
    TextView mTvAddManual;

    /**
     * Adapter for the grid; built in initVariables over mScanResults, so it is null until that
     * runs.
     */
    protected ScanDeviceAdapter deviceAdapter;
    private Handler mHandler;
    protected List<GTScanResult> mScanResults = new ArrayList<>();
    /**
     * Time in ms of the last "Wi-Fi off" dialog; starting at 0 lets the first failure always show
     * the dialog.
     */
    private long lastShowWifiNotOpenDialog;
    private ScanWifiDeviceTask wifiDeviceTask;
    /**
     * True only after a Wi-Fi scan has started successfully, so a failed start is retried on the
     * next onResume.
     */
    private AtomicBoolean isScaning = new AtomicBoolean();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_scan_device_list);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.nearby_device_page_title));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        // The no-argument Handler binds to the looper of the thread running this method, and the
        // scan callback posts its UI updates through it.
        mHandler = new Handler();
        deviceAdapter = new ScanDeviceAdapter(R.layout.item_scan_device, mScanResults);
        // Four columns, so for example ten found devices fill three rows.
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
        startAnimation();

        // Registers for the mesh scan events that performed handles; onDestroy removes this
        // listener again.
        App.getApp().addEventListener("com.telink.sig.mesh.ScanEvent.LE_SCAN", this);
        App.getApp().addEventListener("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Wi-Fi, enables Bluetooth and starts the mesh scan together, but only while no
        // successful Wi-Fi scan is marked as running.
        if (!isScaning.get()) {
            startScanWifiDevice();
            LeBluetooth.getInstance().enable(this);
            SigMeshManager.getInstance().startScan();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The mesh scan is stopped only when a Wi-Fi task exists, and the flag is cleared in all
        // cases so onResume restarts scanning.
        if (wifiDeviceTask != null) {
            wifiDeviceTask.stopScan();
            SigMeshManager.getInstance().stopScan();
        }
        isScaning.set(false);
    }

    /**
     * WIFI扫描
     */
    public void startScanWifiDevice() {
        // A new task replaces any earlier one on each call, so onPause stops only the latest task.
        wifiDeviceTask = new ScanWifiDeviceTask();
        ScanResultCallback resultCallback = new ScanResultCallback() {
            @Override
            public void onSuccess(List<GTScanResult> scanResults) {
                // Logs every raw result before filtering.
                for (int i = 0; i < scanResults.size(); i++) {
                    LogUtil.v(TAG,"扫描到wifi["+scanResults.get(i)+"]");
                }
                List<GTScanResult> supportDevice = new ArrayList<>();
                // Keeps only results whose pid has a product model; for example, three results
                // with one unknown pid leave two devices to show.
                for (int i = 0; i < scanResults.size(); i++) {
                    String mPid = scanResults.get(i).getPid();

                    if (ProductDataManager.getInstance().getProductModel(mPid) != null)
                        supportDevice.add(scanResults.get(i));
                }
                // Posts the update to the handler's thread because the views may only be touched
                // there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateViews(supportDevice, WirelessType.WIFI);
                    }
                });
            }

            @Override
            public void onScanUpdate(List<GTScanResult> scanResults) {
                for (int i = 0; i < scanResults.size(); i++) {
                    LogUtil.v(TAG,"WIFI扫描结束 扫描到wifi["+scanResults.get(i)+"]");
                }
            }
        };
        try {
            // The return code picks the branch below: 0 marks the scan running, and -1, -2 and -3
            // each show a toast and an error dialog.
            int result = wifiDeviceTask.startScan(App.getApp(), Integer.MAX_VALUE, resultCallback);
            LogUtil.e(TAG,"开始启动扫描");
            if (result == 0) {
                LogUtil.i(TAG,"启动扫描成功");
                isScaning.set(true);
            } else if (result == -1) {
                LogUtil.i(TAG,"启动扫描失败--失败原因WIFI未开启");
                // Allows at most one Wi-Fi-off toast and dialog per 60,000 ms; a repeat failure 30
                // s after the last dialog shows nothing.
                if (System.currentTimeMillis() - lastShowWifiNotOpenDialog > 1000 * 60) {
                    ToastUtil.showToast(mContext, R.string.nearby_device_page_wifi_disable);
                    showErrorDialog(result);
                    lastShowWifiNotOpenDialog = System.currentTimeMillis();
                }
            } else if (result == -2) {//no permission
                ToastUtil.showToast(mContext, R.string.nearby_device_page_permission_location);
                showErrorDialog(result);
            } else if (result == -3) {// location service error
                ToastUtil.showToast(mContext, R.string.nearby_device_page_error_location);
                showErrorDialog(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateViews(List<GTScanResult> data,WirelessType wirelessType) {
        // The adapter receives the wireless type together with the list, so Wi-Fi and mesh updates
        // are passed to it separately.
        deviceAdapter.updateData(wirelessType,data);
        // An empty adapter hides the device container and shows the plain scanning text instead.
        if (deviceAdapter.getItemCount() != 0) {
            mRlDeviceContainer.setVisibility(View.VISIBLE);
            mTvState.setText(R.string.nearby_device_page_device_scaning);
        } else {
            mRlDeviceContainer.setVisibility(View.GONE);
            mTvState.setText(R.string.add_wifi_device_scan_ing);
        }
    }


    /**
     * Picks the message by result code, and the dialog's click action uses the same code: -1 opens
     * Wi-Fi settings, -2 asks for location permission and -3 opens location settings.
     */
    public void showErrorDialog(int resultCode) {
        String destPackage = "";
        switch (resultCode) {
            case -3:
                destPackage = getString(R.string.nearby_device_page_error3);
                break;
            case -2:
                destPackage = getString(R.string.nearby_device_page_error2);
                break;
            case -1:
                destPackage = getString(R.string.nearby_device_page_error1);
                break;
        }
        new AlertMsgDialog(mContext, destPackage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (resultCode) {
                    case -1:
                        ScanWifiDeviceTask.startWifiSettingPage((Activity) mContext);
                        break;
                    case -2:
                        requestLocationPermission();
                        break;
                    case -3:
                        ScanWifiDeviceTask.startLocationSettingPage((Activity) mContext);
                        break;
                }
            }
        }).show();

    }

    /**
     * Requests fine location again; only a denial gets a response, which is a toast.
     */
    private void requestLocationPermission() {
        //添加权限
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));
        HiPermission.create(mContext).permissions(permissionItems).style(R
                .style.PermissionDefaultGreenStyle).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onDeny(String permission, int position) {
                ToastUtil.showToast(mContext, R.string.nearby_device_page_permission_location);

            }

            @Override
            public void onGuarantee(String permission, int position) {
            }
        });
    }

    private void startAnimation() {
        // Spins the scan icon around its own centre through 360 degrees every 5000 ms, which is 72
        // degrees per second, at a constant speed and without end.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setInterpolator(interpolator);
        rotate.setDuration(5000);
        rotate.setRepeatCount(Animation.INFINITE); //设置重复次数
        rotate.setFillAfter(true);
        mIvScan.setAnimation(rotate);
    }

    @Override
    protected void initListener() {
        // Wi-Fi and gateway devices go to the router setup screen and mesh devices to the
        // Bluetooth setup screen; a device of any other type does nothing. Both screens receive
        // the same four extras.
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult != null) {
                    if (scanResult.wirelessType == WirelessType.WIFI || scanResult.wirelessType == WirelessType.BLE_GETAWAY) {
                        Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                        intent.putExtra("GTScanResult", scanResult);
                        intent.putExtra("PID", scanResult.getPid());
                        intent.putExtra("ADD_DEVICE_TYPE", ESPTouchConfigTask.ADD_DEVICE_TYPE_SCAN);
                        intent.putExtra("ADD_DEVICE_WIRELESS", scanResult.wirelessType.getIndex());
                        startActivity(intent);
                    } else if (scanResult.wirelessType == WirelessType.BLE_MESH) {
                        Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                        intent.putExtra("GTScanResult", scanResult);
                        intent.putExtra("PID", scanResult.getPid());
                        intent.putExtra("ADD_DEVICE_TYPE", ESPTouchConfigTask.ADD_DEVICE_TYPE_SCAN);
                        intent.putExtra("ADD_DEVICE_WIRELESS", scanResult.wirelessType.getIndex());
                        startActivity(intent);
                    }
                }
            }
        });

        // Returning true consumes the long press after showing the short MAC; a null item returns
        // false, so the press is not consumed.
        deviceAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                GTScanResult scanResult = (GTScanResult) adapter.getItem(position);
                if (scanResult != null) {
                    showToast(getString(R.string.current_device_mac) + scanResult.getShortMacAddress());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any updateViews runnables still queued from the Wi-Fi callback so they do not run
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        App.getApp().removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        // The event type strings must match the ones registered in initVariables.
        if (event.getType().equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            AdvertisingDevice device = ((ScanEvent) event).advertisingDevice;
            final String mPid = SYConfigRecordParse.parsePid(device.scanRecord);
            final int netState = SYConfigRecordParse.parseDid(device.scanRecord);
            final String mac = device.device.getAddress();
            LogUtil.d(TAG, "performed() called with: 未过滤的数据 pid=[" + mPid + "] did=[" + netState + "] mac=[" + mac + "]");
            // A did of -1 or a pid without a product model marks the record as unusable, and the
            // device is skipped.
            if (netState == -1 || ProductDataManager.getInstance().getProductModel(mPid) == null) {
                TelinkLog.d("scan device error data: " + device.device.getAddress() + " did = " + netState + " pid = " + mPid);
                return;
            }
            // runOnUiThread makes sure the list and the adapter change only on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GTScanResult gtScanResult = new GTScanResult(mac, mPid, netState);
                    // contains uses GTScanResult's equals, so a device that advertises repeatedly
                    // is added only once.
                    if (!gtScanResults.contains(gtScanResult)) {
                        gtScanResults.add(gtScanResult);
                    }
                    updateViews(gtScanResults, WirelessType.BLE_MESH);
                }
            });
            TelinkLog.d("Scan device: " + device.device.getAddress());
        } else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT")) {
            TelinkLog.d("SCAN_TIMEOUT ");
            gtScanResults.clear();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateViews(gtScanResults, WirelessType.BLE_MESH);
                }
            });

            SigMeshManager.getInstance().startScan();
        }
    }
    /**
     * Mesh results gathered since the last scan timeout; this list is kept apart from the
     * adapter's mScanResults.
     */
    List<GTScanResult> gtScanResults = new ArrayList<>();

    @OnClick(R.id.tv_add_manual)
    public void onViewClicked() {
    }
}
