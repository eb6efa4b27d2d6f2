/*
 * Shows the automatic device-scan screen on top of BaseScanDeviceFragment's scanning and result
 * list. initData starts the scan animation and scanner. onFragmentResume2 clears old results, may
 * prompt to enable Bluetooth, requests location permission, shows the scanning status and
 * registers the Bluetooth receiver; onFragmentPause2 stops the Wi-Fi and mesh scans and
 * unregisters that receiver. An EventBus event dismisses the location dialog.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.sdk.SYSdk;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDeviceFragment extends BaseScanDeviceFragment {

    TextView mTvAddManual;
    RelativeLayout mRlDeviceContainer;

    public void onViewClicked() {
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Unlike the manual screen, the animation starts before initScanner.
        startScanAnimation(5000);
        initScanner();
    }

    @Override // com.dradafen.iot.view.addDevice.fragment.BaseScanDeviceFragment
    public void onFragmentFirstVisible2() {
        LogUtils.debug(tag, "onFragmentFirstVisible() called");
    }

    @Override
    public void onFragmentPause2() {
        LogUtils.debug(tag, "onFragmentPause() called");
        if (wifiScanner != null) {
            wifiScanner.stopScan();
            wifiScanning.set(false);
        }
        long time1 = System.currentTimeMillis();
        SYSdk.getSigMeshInstance().stopScan();
        long time2 = System.currentTimeMillis();
        LogUtils.debug(this.tag, AppHelper.newBuilder("onFragmentPause() called time=").append(time2 - time1).toString());
        bleScanning.set(false);
        unregisterBluetoothReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(tag, "onResume() called");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(tag, "onPause() called");
    }

    @Override
    public void onFragmentResume2() {
        LogUtils.debug(tag, "onFragmentResume() called isNeedCheckBleEnable=" + needCheckBleEnable);
        scanResults.clear();
        deviceAdapter.setNewData(scanResults);
        // The Bluetooth prompt runs only when Bluetooth is off and needCheckBleEnable is set.
        if (!BleHelper.getInstance().isBluetoothEnabled() && needCheckBleEnable) {
            BleHelper.getInstance().openBluetooth(context);
            LogUtils.debug(tag, "onFragmentResume()  called with: mScanDeviceFragment.setNeedCheckBleEnable(false)");
            dispatchVisibility(false);
        }
        requestLocationPermission();
        // The status text is reset to the scanning message each time the fragment resumes.
        stateText.setText(R.string.add_wifi_device_scan_ing);
        registerBluetoothReceiver();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Only event 22018 is handled here, and only when a location dialog has been created.
        if (message.what == 22018 && locationDialog != null) {
            locationDialog.dismiss();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated unattached, then bound to this fragment.
        rootView = inflater.inflate(R.layout.fragment_scan_device_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
