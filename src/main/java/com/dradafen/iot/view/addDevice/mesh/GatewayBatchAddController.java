/*
 * Drives gateway-assisted activation of BLE devices and routes each SDK result to the screen held
 * by the listener. The constructor fixes one ActivateParameters for the whole run, and
 * startActivate posts to the given handler a stop followed by startActivateV3 with this object as
 * the callback. Each onSuccess with a device starts activation again. onFailed ends the run with a
 * result screen, shows a retry dialog, or starts again. setOnBatchAddDeviceListener must be given
 * a GatewayBleConfigListener before any callback arrives, because the result branches cast to it.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class GatewayBatchAddController implements IGatewayActivateListener {
    private Handler handler;
    private AddDeviceParams params;
    /**
     * Built once and reused by every startActivate; only the clear-black flag changes between
     * starts.
     */
    private ActivateParameters activateParams;
    private GatewayBatchAddListener listener;
    List<String> failedAddresses = new ArrayList<>();
    /**
     * Set on the first device found and passed to the result screen, so the screen can tell a run
     * that bound devices from one that bound none.
     */
    private boolean bindSuccess;
    private int gatewayId;

    public GatewayBatchAddController(AddDeviceParams params, Handler mHandler) {
        this.handler = mHandler;
        this.params = params;
        this.gatewayId = params.getProductType();
        // Activation runs for up to 60 000 ms with a 30 000 ms BLE scan. It is limited to the
        // vendor brand codes and the product list held in params.getWifiPassword(), excludes local
        // devices, and uses the gateway id taken from getProductType().
        activateParams = new ActivateParameters()
                .setActivateBrandList(VendorManager.getInstance().getBrandCodes())
                .setActivateProductList(params.getWifiPassword())
                .setActivateTimeOut(60 * 1000)
                .setActivateScanBleTime(30 * 1000)
                .setActivateLocalDeviceEnable(false)
                .setActivateGatewayId(gatewayId);
        if (this.params != null && this.params.getScanResult() != null) {
            TextUtils.isEmpty(this.params.getScanResult().macAddress);
        }
    }


    public void restartScan3() {
        LogUtils.debug("BatchGatewayAddBleDevice", "restartScan() called");
        failedAddresses.clear();
        SYSdk.getSigGatewayInstance().stopActivate();
        // Passes flag 1 here; every other restart passes 0.
        startActivate(1);
    }

    @Override
    public void onFailed(int i, String s, Object o) {
        LogUtils.debug("BatchGatewayAddBleDevice", "onFailed() called with: i = [" + i + "], s = [" + s + "]");
        // Code -5 cancels everything pending on the activity's main handler before showing the
        // final result, so no queued step can overwrite it.
        if (i == -5) {
            GatewayBleConfigListener configListener = (GatewayBleConfigListener) listener;
            configListener.activity.mainHandler.removeCallbacksAndMessages(null);
            configListener.activity.runOnUiThread(new GatewayConfigResultRunnable(configListener, bindSuccess));
        } else if (i == -4) {
            GatewayBleConfigListener configListener = (GatewayBleConfigListener) listener;
            configListener.activity.runOnUiThread(new GatewayRetryDialogRunnable(configListener));
        } else if (i == 22002) {
            ((GatewayBleConfigListener) listener).activity.showConfigResult(bindSuccess, 22002);
        } else if (i == 22003) {
            ((GatewayBleConfigListener) listener).activity.showConfigResult(bindSuccess, 22003);
        } else if (i == 22004) {
            ((GatewayBleConfigListener) listener).activity.showConfigResult(bindSuccess, 22004);
        } else if (i == 22135) {
            ((GatewayBleConfigListener) listener).activity.showConfigResult(bindSuccess, 22135);
        } else {
            // For any other code, the run ends with code 0 if the gateway is no longer in the SDK
            // cache; otherwise activation simply starts again.
            if (SYSdk.getCacheInstance().getDeviceForId(gatewayId) == null) {
                ((GatewayBleConfigListener) listener).activity.showConfigResult(bindSuccess, 0);
            } else {
                startActivate(0);

            }
        }
    }

    @Override
    public void onSuccess(int i, DeviceModel deviceModel) {
        LogUtils.debug("BatchGatewayAddBleDevice", "onSuccess() called with: i = [" + i + "], deviceModel = [" + deviceModel + "]");
        // Only code 6 with a non-null model counts as a found device; other codes and a null model
        // are ignored.
        if (i == 6) {
            if (deviceModel != null) {
                bindSuccess = true;
                GatewayBleConfigListener configListener = (GatewayBleConfigListener) listener;
                configListener.activity.runOnUiThread(() -> configListener.onDeviceFound(deviceModel));
                startActivate(0);

            }
        }
    }

    @Override
    public void onProgress(int i) {
    }

    public void setOnBatchAddDeviceListener(GatewayBatchAddListener listener) {
        this.listener = listener;
    }


    public void startActivate(int clearBlack) {
        try {
            // Posting keeps the stop and the start together on the handler's thread, and stopping
            // first ends any session still running before the new one begins.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SYSdk.getSigGatewayInstance().stopActivate();
                        activateParams.setActivateClearBlack(clearBlack);
                        SYSdk.getSigGatewayInstance().startActivateV3(activateParams, GatewayBatchAddController.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void destroy() {
        LogUtils.debug("BatchGatewayAddBleDevice", "onDestroy() called");
        failedAddresses.clear();
        SYSdk.getSigGatewayInstance().stopActivate();
    }

    public interface GatewayBatchAddListener {
        void onDeviceFound(DeviceModel deviceModel);
    }
}
