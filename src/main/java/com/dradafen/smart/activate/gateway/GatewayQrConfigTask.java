/*
 * Runs a gateway BLE pairing that takes its gateway id, QR data, brand list and timeout directly
 * and gets its IActivateListener through setListener. The constructor builds the scan request and
 * registers with BleConfigManager. start3 starts the timer, sends the scan and starts polling, and
 * a completion with devices triggers a password exchange for the first device. On success the
 * device is stored locally and reported as step 5. Success, each failure and the timeout all end
 * in stop.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;
import android.os.Looper;

import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.device.syconfig.model.ReqInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager;

import androidx.constraintlayout.motion.widget.CommonUtils;
import app.sdk.SmartSdk;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GatewayQrConfigTask {
    private static final String TAG = "GatewayBleConfigTask";
    private IActivateListener listener;
    /**
     * Overwritten by the constructor argument; used as the total for the progress percentage.
     */
    public long timeoutMillis = 90 * 1000;
    private CountDownTimer timeoutTimer;
    private AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set by stop; silences timer ticks, the timeout and late scan replies.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);
    private String configCode;
    private int gatewayId;
    private GatewayPollTask scanTask;

    public GatewayQrConfigTask(int gatewayId, QRInfo qrInfo, List<String> brandList, long configTimeoutMillisecond) {
        this.timeoutMillis = configTimeoutMillisecond;
        LogUtil.d(TAG, "GatewayBleConfigTask() called with: mainId = [" + gatewayId + "], qrInfo = [" + qrInfo + "], configTimeoutMillisecond = [" + configTimeoutMillisecond + "]");
        this.gatewayId = gatewayId;
        ReqInfo reqInfo = qrInfo.toReqInfo();
        DeviceModel device = DeviceDataManager.getInstance().getDevice(gatewayId);
        if (device == null) {
            // The constructor runs before setListener can be called, so a missing gateway surfaces
            // only when start3 throws on the null configCode.
            if (listener != null) {
                listener.onFailed(-1, "not exist device");
            }
            return;
        }
        // The QR data must carry a MAC, because it is used here without a null check; colons are
        // stripped from it.
        if (device.supportBrandList()) {
            configCode = SyConfigCmdBuilder.buildReqBodyWithVendors(brandList, reqInfo.getType(), reqInfo.getSubtype(), reqInfo.getMac().replace(":", ""));
        } else {
            configCode = SyConfigCmdBuilder.buildReqBody(reqInfo.getVendorId(), reqInfo.getType(), reqInfo.getSubtype(), reqInfo.getMac().replace(":", ""));
        }
        // Registered at construction and removed only by stop.
        BleConfigManager.getInstance().addListener(bleListener);
        timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long l) {
                if (!finished.get()) {
                    // Logs about every ten seconds of remaining time.
                    if (l / 1000 % 10 == 0) {
                        LogUtil.e(TAG, "-----------------------进入刷新---------------------");
                    }
                }

                if (listener != null & !finished.get()) {
                    // Percent elapsed, e.g. 60000 ms in total with 15000 left gives 75.
                    listener.onProgress((int) ((timeoutMillis - l) * 100 / (double) timeoutMillis));
                }
            }

            @Override
            public void onFinish() {
                if (!finished.get()) {
                    // The timeout is reported as -1 with an empty message.
                    listener.onFailed(-1, "");
                    stop();
                }
            }
        };


    }


    /**
     * Can run more than once and leaves finished true, so later ticks, the timeout and scan
     * replies stop reporting.
     */
    public synchronized void stop() {
        started.set(false);
        finished.set(true);


        if (scanTask != null) {

            scanTask.cancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();

        }

        // Keeps the singleton from forwarding further events to this task.
        BleConfigManager.getInstance().removeListener(bleListener);


    }

    BleConfigManager.BleConfigListener bleListener = new BleConfigManager.BleConfigListener() {
        @Override
        public void onStage(int type) {

        }

        @Override
        public void onProcess(int process, String msg) {
            LogUtil.d(TAG, "process() called with: process = [" + process + "], msg = [" + msg + "]");
            if (listener != null) {
                // Maps the raw code to a step number with no device, e.g. raw 12 becomes step 3.
                listener.onSuccess(BleConfigManager.getInstance().getDeviceType(process), null);
            }

        }

        @Override
        public void onComplete(Object obj, int gatewayId, int status, Object error) {
            // A null result goes straight to the status check: below 5 means no device was found,
            // any other status is a generic error.
            if (obj != null) {
                BleInfo o = (BleInfo) obj;
                // Any completion that lists devices starts an exchange; only the first device is
                // used.
                if (o.getBle().size() > 0) {
                    if (scanTask != null) {

                        // Stops the poller once a device has been chosen.
                        scanTask.cancel();
                    }
                    BleInfo.BleBean bleBean = o.getBle().get(0);
                    // A fresh 16-character password, sent to the gateway and stored in the model
                    // on success.
                    String pwd = CommonUtils.randomAlphanumeric(16);

                    String cmd = SyConfigCmdBuilder.buildSecurityBody(bleBean.getDid(), SmartSdk.getInstance().getUserId() + "", pwd);
                    CmdSender.getInstance().sendSetBlePassword(gatewayId, cmd, new ParseManager.CommandCallback(3) {
                        @Override
                        public void callback(String msg, int result) {
                            // -1 is the success code, as in the scan reply check in start3.
                            if (result == -1) {
                                JSONObject body = JsonHelper.getBody(JsonHelper.parseObject(msg));
                                int code = JsonHelper.getInt("code", body);
                                String token = JsonHelper.getString("token", body);
                                String deviceId = JsonHelper.getString("deviceId", body);
                                String userId = JsonHelper.getString("userId", body);

                                // Fails unless the reply body carries code 1 and a token.
                                if (token == null || code != 1) {
                                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                                    stop();
                                } else {

                                    DeviceModel deviceModel = new DeviceModel();
                                    deviceModel.setUserId(SmartSdk.getInstance().getUserId());
                                    deviceModel.setHomeId(SmartSdk.getInstance().getHomeId());
                                    deviceModel.setRoomId(SmartSdk.getInstance().getRoomId());
                                    // The did and local id strings must be numeric, or parseInt
                                    // throws inside this callback.
                                    deviceModel.setDeviceId(Integer.parseInt(bleBean.getDid()));
                                    deviceModel.setProductId(bleBean.getPid());
                                    deviceModel.setMainDeviceId(gatewayId);
                                    deviceModel.setDeviceMac(bleBean.getMac());
                                    deviceModel.setLocaDid(Integer.parseInt(bleBean.getLocalId()));
                                    deviceModel.setDeviceTokenList(token);
                                    deviceModel.setDevicePwd(pwd);

                                    deviceModel.setLocalDevice(true);
                                    deviceModel.setUserRole(1);
                                    deviceModel.setClassification(0);

                                    deviceModel.setCreateTime(System.currentTimeMillis());
                                    ProductItemBean productInfoByPid = ProductDataManager.getInstance().getProductByPid(deviceModel.getProductId());
                                    if (productInfoByPid != null) {
                                        deviceModel.setDeviceName(productInfoByPid.getProductShowName());
                                    }

                                    // Replaces any stored record with the same id and syncs local
                                    // data before reporting step 5; there is no server
                                    // registration and no step 6.
                                    DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                                    DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                                    LocalDataManager.getInstance().syncLocalData2();
                                    listener.onSuccess(5, deviceModel);
                                    stop();


                                }
                            } else {
                                listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                                stop();

                            }
                        }
                    });

                    // Step 4 is reported right after sending, before the gateway answers.
                    listener.onSuccess(4, null);
                } else {
                    //ble配置错误
                    if (status < 5) {
                        //no find device
                        listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
                        stop();
                    } else {
                        listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
                        stop();
                    }

                }
            } else {

                //no find device
                if (status < 5) {
                    //no find device
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
                    stop();
                } else {
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
                    stop();
                }
            }

        }
    };

    /**
     * Requires setListener first, the main thread, a single call and a constructor that found the
     * gateway; each failed check throws IllegalStateException.
     */
    public synchronized void start3() {
        if (listener == null) {
            throw new IllegalStateException("GatewayBleConfigTask 没有设置回调，无法运行");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务需要主线程启动");
        }

        if (started.get()) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }
        // Null only when the gateway was unknown at construction.
        if (configCode == null) {
            throw new IllegalStateException("GatewayBleConfigTask 任务已经启动过，不能重新启动");
        }
        started.set(true);
        // The timer starts before the scan command, so a silent gateway still times out.
        timeoutTimer.start();

        CmdSender.getInstance().sendScanBle(gatewayId, configCode, new ParseManager.CommandCallback(3) {
            @Override
            public void callback(String msgContent, int resultCode) {
                // A reply that arrives after stop or the timeout is ignored.
                if (finished.get()) {
                    return;
                }

                if (resultCode == -1) {
                    LogUtil.e(TAG, "gatewayScanBle() called with: msgContent = [" + msgContent + "], resultCode = [" + resultCode + "]");
                    // Polling runs on its own thread; scanTask is kept so that stop and onComplete
                    // can cancel it.
                    scanTask = new GatewayPollTask(gatewayId, configCode);
                    new Thread(scanTask).start();

                    // Step 1: the gateway accepted the scan request.
                    listener.onSuccess(1, null);
                } else {
                    //result error
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "");
                    stop();


                }
            }
        });


    }

    /**
     * Must be called before start3, which throws while no listener is set.
     */
    public void setListener(IActivateListener listener) {
        this.listener = listener;
    }
}
