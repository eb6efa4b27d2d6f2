/*
 * Base screen for one device, picked by the intent id, without BLE setup or display switches.
 * onCreate looks the device up in the SDK cache and finishes if it is absent; otherwise it runs
 * the state check. That check cancels or shows the offline AlertDialog and calls the matching
 * hook. Bus events 108, 102 and 22004 re-read the cached device for this id and refresh the screen
 * or call the status hook.
 */
package com.dradafen.iot.view.base;

import android.os.Bundle;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDeviceActivity extends BaseActionActivity {
    public DeviceModel device;
    public int deviceId;

    AlertDialog loadingDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        deviceId = getIntentCode();
        device   = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // deviceId and device are set before super.onCreate, so base-class setup that calls the
        // hooks sees them.
        super.onCreate( savedInstanceState);
        if (device == null) {
            LogUtils.error(tag, "当前内存不存在该设备,结束页面");
            finish();
        } else {
            try {
                updateDeviceState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");

        if (event == null){
            return;
        }
        // 108 needs a List of Integer ids, and a bad payload is caught. 102 and 22004 need a
        // non-null Integer, and a bad payload throws uncaught.
        switch (event.what) {
            case 108: {
                try {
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
                int deviceId = (Integer) event.object;
                if (this.deviceId == deviceId) {
                    device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
                    refreshDeviceView();
                    updateDeviceState();
                }
            } break;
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

    protected abstract void refreshDeviceView();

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
     * Unlike the sibling screens, no switch fields gate the dialog; only a closing screen stops
     * it. The dialog is created once and shown again only when hidden.
     */
    private void showLoadingDialog() {
        if (isFinishing() || isDestroyed()) {
            LogUtils.verbose(tag, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }

        if(null != device && !AppHelper.isDeviceOnline(device)) {
            if (loadingDialog ==  null) {

                loadingDialog = new AlertDialog(this);
                loadingDialog.show();

            } else {

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

            }
        }
    }



}
