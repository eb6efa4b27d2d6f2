/*
 * Runs a firmware update of a mesh device through its gateway's mesh. startOta arms a 60-second
 * timeout, checks the device and its gateway, registers this object as mesh status listener and
 * fetches the gateway's mesh storage. startScan4 then scans for the device's MAC and switches to
 * that mesh. onMeshLogin starts the SDK OTA and forwards its stages and progress to the caller's
 * callback. Failures after the device lookup, and the timeout, go through finishOta; the singleton
 * holds the state of one OTA at a time.
 */
package com.dradafen.smart.manager.command;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.List;

public class GatewayMeshOtaManager implements OnSigMeshStatusListener {
    private static volatile GatewayMeshOtaManager instance;
    /**
     * Set before the mesh check so the failure command in finishOta targets this device.
     */
    int deviceId;
    String mac;
    /**
     * Replaced by each startOta call.
     */
    MeshOTACallBack callback;
    boolean otaMode;
    byte[] otaData;
    MeshStorage meshStorage;
    /**
     * 0 until the first mesh login, 1 once the OTA starts, then the last stage the SDK reported;
     * only 0 lets onMeshLogin start an OTA.
     */
    int otaState = 0;
    /**
     * The timeout runs on its own thread, so a timeout failure reaches the callback on this
     * thread.
     */
    HandlerThread timeoutThread = new HandlerThread("gatewayTimeOut");
    Handler timeoutHandler;

    private GatewayMeshOtaManager() {
        timeoutThread.start();
        timeoutHandler = new Handler(timeoutThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 0 is ever sent, so any message here means the timeout elapsed.
                finishOta(false, Error.ERROR_102.getCode());
            }
        };
    }

    public static GatewayMeshOtaManager getInstance() {
        if (instance == null) {
            synchronized (GatewayMeshOtaManager.class) {
                if (instance == null) {
                    instance = new GatewayMeshOtaManager();
                }
            }
        }
        return instance;
    }

    public void startOta(String mac, byte[] otaData, boolean otaMode, MeshOTACallBack callback) {
        LogUtil.d("GatewayMeshOTA", "gateway OTA get mesh ---- mac " + mac);
        this.otaMode = otaMode;
        this.callback = callback;
        // Reset so the next mesh login starts a new OTA.
        otaState = 0;

        // Clears a timer left from an earlier call before arming a new 60 000 ms one.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, 60 * 1000);

        DeviceModel model = DeviceDataManager.getInstance().getDeviceByMac(mac);
        if (model == null) {
            // No device is known for this MAC, so no failure command is sent.
            timeoutHandler.removeCallbacksAndMessages(null);
            SYSdk.getSigMeshInstance().unRegisterSigMeshStatusListener(this);
            callback.onFail(Error.ERROR_101.getCode());
            return;
        } else {
            deviceId = model.getDeviceId();
            // Bit 12 of the gateway's attribute tells whether its mesh is ready
            long meshInit = CommonUtils.getBit(SYSdk.getCacheInstance().getDeviceForId(model.getMainDeviceId()).getAttribute(), 12);

            // Any value other than 1 fails before any mesh work starts.
            if (meshInit != 1) {
                finishOta(false, Error.ERROR_103.getCode());
                return;
            }
        }
        this.mac = mac;
        this.otaData = otaData;

        // Registered before the mesh switch so onMeshLogin is received.
        SYSdk.getSigMeshInstance().registerSigMeshStatusListener(getInstance());

        SYSdk.getDeviceInstance().getGatewayMesh(model.getDeviceId(), new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                LogUtil.d("GatewayMeshOTA", "getGatewayMesh() called with: code = [" + code + "], error = [" + error + "]");
                // The SDK's error code string becomes the reported error number.
                finishOta(false, Integer.parseInt(code));
            }

            @Override
            public void onSuccess(Object data) {
                MeshStorage meshStorage = (MeshStorage) data;
                GatewayMeshOtaManager.this.meshStorage = meshStorage;
                startScan4();
            }
        });
    }

    private void startScan4() {
        LogUtil.d("GatewayMeshOTA", "gateway OTA scan ---- mac " + mac);
        // Scans for up to 15 000 ms, limited to this device's MAC.
        SYSdk.getSigMeshInstance().startScan(new ScanParameter()
                        .setScanTime(15 * 1000)
                        .setScanProvision(true)
                        .setScanIncludeCid(353)
                        .setScanIncludeMac(new String[]{mac})
                , new MeshDeviceScanCallBack() {
                    // Stops at the first hit and switches to the gateway's mesh; the update
                    // continues in onMeshLogin.
                    @Override
                    public void onFind(SigMeshDevice device) {
                        LogUtil.d("GatewayMeshOTA", "gateway OTA switch mesh ---- mac " + mac);
                        SYSdk.getSigMeshInstance().stopScan();
                        SYSdk.getSigMeshInstance().switchMesh(meshStorage, false);
                    }

                    @Override
                    public void onFail(int code) {
                        finishOta(false, Error.ERROR_107.getCode());
                    }

                    // An empty result fails with ERROR_101; a found device was already handled in
                    // onFind.
                    @Override
                    public void onFinish(List<SigMeshDevice> list) {
                        if (list.size() == 0) {
                            finishOta(false, Error.ERROR_101.getCode());
                        }
                    }
                }
        );
    }

    @Override
    public void onMeshLogin() {
        LogUtil.d("GatewayMeshOTA", "gateway OTA sdk ota  ---- mac " + mac);
        // Only the first login after startOta starts an OTA; later logins are ignored because
        // otaState is no longer 0.
        if (otaState == 0) {
            otaState = 1;
            callback.onSuccess(otaState);

            // The 60-second timeout covers only the steps before login; the OTA itself has no
            // timer here.
            timeoutHandler.removeCallbacksAndMessages(null);
            SYSdk.getSigMeshInstance().startOTA(mac, otaData, true, otaMode, new MeshOTACallBack() {
                @Override
                public void onSuccess(int stage) {
                    // The final stage is 3 with otaMode and 2 without; finishOta runs first, and
                    // the stage is still forwarded to the callback after it.
                    if ((otaMode && stage == 3) || (!otaMode && stage == 2)) {
                        finishOta(true, 0);
                    }
                    otaState = stage;
                    callback.onSuccess(otaState);
                }

                @Override
                public void onFail(int errorNo) {
                    LogUtil.d("GatewayMeshOTA", "onMeshLogin onFail() called with: code = [" + errorNo + "]");
                    finishOta(false, errorNo);
                }

                @Override
                public void onProgress(int progress) {
                    LogUtil.d("GatewayMeshOTA", "gateway OTA sdk onProgress  ---- onProgress " + progress);
                    callback.onProgress(progress);
                }
            });
        }
    }

    @Override
    public void onMeshInform(int errorNo, int informId, byte[] data) {
    }

    @Override
    public void onMeshDisconnect() {
    }

    /**
     * Cancels the timer and closes the mesh without calling the callback or sending the failure
     * command.
     */
    public void stopOta() {
        timeoutHandler.removeCallbacksAndMessages(null);

        SYSdk.getSigMeshInstance().close();
        SYSdk.getSigMeshInstance().unRegisterSigMeshStatusListener(getInstance());
    }

    /**
     * Cancels the timer and stops listening. On failure it reports errorCode and sends a command
     * for deviceId with zero values and an empty string. Success only logs, and the caller learns
     * of it from the final stage forwarded in onMeshLogin.
     */
    private void finishOta(boolean isSuccess, int errorCode) {
        timeoutHandler.removeCallbacksAndMessages(null);

        SYSdk.getSigMeshInstance().unRegisterSigMeshStatusListener(this);

        if (isSuccess) {
            LogUtil.d("GatewayMeshOTA", "gateway OTA callEnd onSuccess ");
        } else {
            LogUtil.d("GatewayMeshOTA", "gateway OTA callEnd onFail  ---- errorCode " + errorCode);
            callback.onFail(errorCode);
            HttpManager.getInstance().sendCommand(deviceId, 0, 0, "");
        }

    }
}
