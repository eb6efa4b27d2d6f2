/*
 * Base screen for one device, picked by the id the launching intent carries. onCreate looks the
 * device up in the SDK cache and finishes at once if it is absent. Otherwise it makes sure the BLE
 * helper is initialized and runs the state check, which either cancels or shows the offline
 * AlertDialog and calls the matching subclass hook. Bus events re-read the cached device for this
 * id, then re-run the refresh and state check, or only the status hook. initViews runs the status
 * and refresh hooks and then asks the BLE device helper for the device's status.
 */
package com.dradafen.iot.view.base;

import android.os.Bundle;
import android.os.Handler;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseBleDeviceActivity extends BaseActionActivity{
    /**
     * Replaced by a fresh cache lookup on each matching event, so it can become null later;
     * updateDeviceState treats null the same as an online device.
     */
    public DeviceModel device;
    public int deviceId;

    /**
     * Created on first need in showLoadingDialog and reused after that; it is package-private, so
     * classes in this package can reach it.
     */
    AlertDialog loadingDialog = null;
    /**
     * When true, showLoadingDialog returns early. Nothing in this class sets it.
     */
    protected boolean loadingDisabled = false;

    /**
     * Checked first in showLoadingDialog; false suppresses the offline dialog whatever the device
     * state.
     */
    protected boolean showOfflineDialog = true;

    public BaseBleDeviceActivity() {
        new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        new Handler();
        // deviceId and device are set before super.onCreate, so any base-class setup that calls
        // the overridden hooks already sees them.
        deviceId = getIntentCode();
        device   = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        super.onCreate( savedInstanceState);
        // With no cached device there is nothing to show; the return skips BLE init and the state
        // check.
        if (device == null) {
            LogUtils.error(tag, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        // The BLE helper is shared; only the first screen to get here initializes it.
        if(!BleHelper.getInstance().isInitialized()) {
            BleHelper.getInstance().init(context);
        }
        try {
            updateDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void refreshDeviceView();

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs on the main thread. Event 108 carries a list of ids and refreshes only when the list
     * contains this device. Events 102 and 22004 carry a single Integer id, and events for other
     * devices are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.verbose(tag, "onEventMainThread() called with: event = [" + event + "]");

        if (event == null){
            return;
        }

        switch (event.what) {



            case 108: {
                try {
                    // contains boxes deviceId, so the list must hold Integer ids; a non-List
                    // object throws ClassCastException, which the catch absorbs.
                    if(event.object != null &&((List) event.object).contains(deviceId)) {
                        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                        LogUtils.info(tag, "curDevice:" + device);
                        refreshDeviceView();
                        updateDeviceState();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            } break;

            case 102: {
                // The object must be a non-null Integer; anything else throws, and this case has
                // no catch.
                int deviceId = (Integer) event.object;
                if (this.deviceId == deviceId) {
                    device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
                    LogUtils.info(tag, "curDevice:" + device);

                    refreshDeviceView();
                    updateDeviceState();
                }
            } break;

            // Only re-reads the device and calls onDeviceStatusChanged, with no view refresh or
            // dialog update.
            case 22004: {
                int deviceId = (Integer) event.object;
                if (this.deviceId == deviceId) {
                    device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
                    onDeviceStatusChanged();
                }
            } break;

            default:
                break;
        }
    }

    /**
     * A null or online device cancels a visible offline dialog and calls onDeviceUnavailable. A
     * cached device that AppHelper reports offline shows the dialog and then calls
     * onDeviceAvailable.
     */
    private void updateDeviceState() {
        if(device == null || AppHelper.isDeviceOnline(device)) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            onDeviceUnavailable();
        }
        else {
            showLoadingDialog();
            onDeviceAvailable();
        }
    }

    protected abstract void onDeviceStatusChanged();
    protected abstract void onDeviceAvailable();
    protected abstract void onDeviceUnavailable();

    /**
     * The gates are checked in order: the master switch, then loadingDisabled or a closing screen.
     */
    private void showLoadingDialog() {
        if (!showOfflineDialog) {
            return;
        }
        if (loadingDisabled || isFinishing() || isDestroyed()) {
            LogUtils.verbose(tag, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }

        // Creates the dialog on first need and reuses it later, and calls show only when it is not
        // already visible.
        if(null != device && !AppHelper.isDeviceOnline(device)) {
            if (loadingDialog ==  null) {
                loadingDialog = new AlertDialog(this);
                if (!isFinishing() && !isDestroyed()) {
                    loadingDialog.show();
                }
            } else {
                if (!loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    loadingDialog.show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void initViews() {
        try {
            onDeviceStatusChanged();
            refreshDeviceView();
            // Exceptions thrown by the hooks or while starting the status request are printed by
            // the catch, so view setup continues.
            BleDeviceHelper.getInstance().getDeviceStatus2(deviceId, new NoOpResultCallback(this));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
