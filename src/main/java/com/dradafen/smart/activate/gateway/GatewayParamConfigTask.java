/*
 * Drives one gateway-side pairing of a BLE device. The constructor builds a scan request from the
 * activation parameters and registers a listener with BleConfigManager. start4 then starts a
 * timeout timer, sends the scan and starts a poll thread. The first completion that lists devices
 * triggers a password exchange for the first device, and a good reply becomes a DeviceModel that
 * is either stored locally or registered with the server. Progress reaches the IActivateListener
 * as onSuccess step numbers from 1 to 6 and onProgress percentages, and every ending path calls
 * stop.
 */
package com.dradafen.smart.activate.gateway;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.activate.DeviceConfigError;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.LocalDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.pid.ProductDataManager;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import androidx.constraintlayout.motion.widget.CommonUtils;
import app.sdk.SmartSdk;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GatewayParamConfigTask {
    private static final String TAG = "GatewayBleConfigTask";
    private IActivateListener listener;
    /**
     * Replaced in the constructor by the parameter's timeout; it is also the total used for the
     * progress percentage.
     */
    public long timeoutMillis = 90 * 1000;
    private CountDownTimer timeoutTimer;
    /**
     * started blocks a second start4; finished is set by stop and silences timer ticks, the
     * timeout and late scan replies.
     */
    private AtomicBoolean started = new AtomicBoolean(false);
    private AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set once a password exchange is sent, so a later completion is not paired again; stop clears
     * it.
     */
    AtomicBoolean configSent = new AtomicBoolean(false);
    private String configCode;
    private int gatewayId;
    private List<String> brandList;
    private String productIds;
    private boolean localDeviceEnabled;
    private GatewayPollTask scanTask;

    public GatewayParamConfigTask(ActivateParameters params, IActivateListener listener) {
        configSent.set(false);
        this.listener = listener;
        timeoutMillis = params.getActivateTimeOut();
        this.gatewayId = params.getActivateGatewayId();
        this.productIds = params.getActivateProductList();
        this.brandList = params.getActivateBrandList();
        this.localDeviceEnabled = params.getActivateLocalDeviceEnable();

        LogUtil.d(TAG, "GatewayBleConfigTask() called with: mainId = [" + gatewayId + "], pidList = [" + productIds + "], configTimeoutMillisecond = [" + timeoutMillis + "]");
        DeviceModel device = DeviceDataManager.getInstance().getDevice(gatewayId);
        // Returning here leaves configCode null and creates no timer or BLE listener, so a later
        // start4 throws instead of scanning.
        if (device == null) {
            listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "not exist device");
            return;
        }

        //several pids: use the first one
        QRInfo qrInfo;
        String[] split = productIds.split(",");
        if (split.length > 1) {

            qrInfo = QRInfo.toQRInfo(split[0]);
        } else {
            qrInfo = QRInfo.toQRInfo(productIds);
        }
        if (device.supportBrandList()) {
            // Gateways with brand support get the brand list instead of a vendor id; colons are
            // stripped from a given MAC, and a missing one becomes a fixed placeholder string.
            configCode = SyConfigCmdBuilder.buildReqBodyWithVendors(brandList, qrInfo.getTYPE(), qrInfo.getSUBTYPE(), params.getActivateDeviceMac() != null ? params.getActivateDeviceMac().replace(":", "") : "000000000000");
        } else {
            configCode = SyConfigCmdBuilder.buildReqBody(qrInfo.getVID(), qrInfo.getTYPE(), qrInfo.getSUBTYPE(), params.getActivateDeviceMac() != null ? params.getActivateDeviceMac().replace(":", "") : "000000000000");
        }
        // Registered here rather than in start4, so events are received from construction until
        // stop removes the listener.
        BleConfigManager.getInstance().addListener(bleListener);
        timeoutTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onTick(long l) {
                if (!finished.get()) {
                    // Logs about every ten seconds, when the whole seconds left are a multiple of
                    // ten.
                    if (l / 1000 % 10 == 0) {
                        LogUtil.e(TAG, "-----------------------进入刷新---------------------");
                    }
                }

                if (listener != null & !finished.get()) {
                    // Percent of elapsed time: with 90000 ms in total and 45000 left,
                    // (90000-45000)*100/90000 gives 50.
                    listener.onProgress((int) ((timeoutMillis - l) * 100 / (double) timeoutMillis));
                }
            }

            @Override
            public void onFinish() {

                // Reports a timeout only if nothing has finished the task first.
                if (!finished.get()) {
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "config time out");
                    stop();
                }
            }
        };


    }


    /**
     * Can run more than once and leaves finished true, so a pending scan reply, timer tick or
     * timeout no longer reports.
     */
    public synchronized void stop() {
        started.set(false);
        finished.set(true);
        configSent.set(false);

        if (scanTask != null) {

            scanTask.cancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel();

        }

        // Without this the singleton keeps a reference to this task and keeps forwarding events to
        // it.
        BleConfigManager.getInstance().removeListener(bleListener);


    }


    /**
     * Receives BleConfigManager events for this task; stage events are ignored.
     */
    BleConfigManager.BleConfigListener bleListener = new BleConfigManager.BleConfigListener() {
        @Override
        public void onStage(int type) {


        }

        @Override
        public void onProcess(int process, String msg) {
            LogUtil.d(TAG, "process() called with: process = [" + process + "], msg = [" + msg + "]");
            if (listener != null) {
                // Maps the raw code through getDeviceType and reports it as a step with no device,
                // e.g. raw 7 becomes step 2.
                listener.onSuccess(BleConfigManager.getInstance().getDeviceType(process), null);
            }
        }

        @Override
        public void onComplete(Object o, int gatewayId, int status, Object error) {
            Log.d(TAG, "end() called with: o = [" + o + "], gatewayId = [" + gatewayId + "], status = [" + status + "], error = [" + error + "]" + this);

            // A null result skips straight to the status check: a status below 5 is reported as no
            // device found, any other as a generic error.
            if (o != null) {
                BleInfo bleInfo = (BleInfo) o;
                // Needs at least one found device and no earlier exchange, otherwise the
                // status-based failure below applies.
                if (bleInfo.getBle().size() > 0 && !configSent.get()) {
                    if (scanTask != null) {

                        // Stops the poller once a device has been chosen.
                        scanTask.cancel();
                    }
                    configSent.set(true);
                    // Only the first found device is paired.
                    BleInfo.BleBean bleBean = bleInfo.getBle().get(0);
                    // A fresh 16-character password, sent to the gateway and also stored in the
                    // model on success.
                    String pwd = CommonUtils.randomAlphanumeric(16);

                    String cmd = SyConfigCmdBuilder.buildSecurityBody(bleBean.getDid(), SmartSdk.getInstance().getUserId() + "", pwd);
                    CmdSender.getInstance().sendSetBlePassword(gatewayId, cmd, new ParseManager.CommandCallback(3) {
                        @Override
                        public void callback(String msg, int result) {
                            // -1 is the success code here, as in the scan reply check in start4.
                            if (result == -1) {
                                JSONObject body = JsonHelper.getBody(JsonHelper.parseObject(msg));
                                int code = JsonHelper.getInt("code", body);
                                String token = JsonHelper.getString("token", body);
                                String deviceId = JsonHelper.getString("deviceId", body);
                                String userId = JsonHelper.getString("userId", body);
                                // Fails unless the reply body carries code 1 and a token.
                                if (token == null || code != 1) {
                                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway set pwd error");
                                    stop();
                                } else {
                                    DeviceModel deviceModel = new DeviceModel();
                                    deviceModel.setUserId(SmartSdk.getInstance().getUserId());
                                    deviceModel.setHomeId(SmartSdk.getInstance().getHomeId());
                                    deviceModel.setRoomId(SmartSdk.getInstance().getRoomId());
                                    // The did and local id strings must be numeric, or parseInt
                                    // throws NumberFormatException inside this callback.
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

                                    // Step 5: the model is built but not yet saved or registered.
                                    listener.onSuccess(5, deviceModel);
                                    LogUtil.i(TAG, "配置设备成功 deviceModel=[" + deviceModel + "]");

                                    // Local mode replaces any stored record with the same id,
                                    // syncs local data and stops before posting step 6 from an
                                    // executor thread.
                                    if (localDeviceEnabled) {
                                        DeviceDataManager.getInstance().deleteDevice(deviceModel.getDeviceId());
                                        DeviceDataManager.getInstance().addOnlineDevice(deviceModel);
                                        LocalDataManager.getInstance().syncLocalData2();
                                        stop();
                                        TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onSuccess(6, deviceModel);
                                            }
                                        });
                                    } else {
                                        // Otherwise the server must accept the device before step
                                        // 6; an error ends the task with its code.
                                        HttpManager.getInstance().addDevice(deviceModel, new ResultCallBack() {
                                            @Override
                                            public void onError(String err_code, String err_msg) {
                                                // Numeric error codes are passed through as
                                                // integers; any other code maps to ERROR_203.
                                                if (TextUtils.isDigitsOnly(err_code)) {
                                                    listener.onFailed(Integer.parseInt(err_code), err_msg);
                                                } else {
                                                    listener.onFailed(DeviceConfigError.ERROR_203.getErrorCode(), err_msg);
                                                }
                                                GatewayParamConfigTask.this.stop();
                                            }

                                            @Override
                                            public void onSuccess(Object result) {
                                                // Stops first, then reports step 6 off this thread
                                                // and logs the stored record for the id.
                                                GatewayParamConfigTask.this.stop();
                                                TaskExecutor.getInstance().createExecutor().execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        listener.onSuccess(6, deviceModel);
                                                        LogUtil.i(TAG, "配置设备成功更新后的 deviceModel=[" + DeviceDataManager.getInstance().getDevice(deviceModel.getDeviceId()) + "]");
                                                    }
                                                });

                                            }
                                        });
                                    }

                                }
                            } else {
                                listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "send gateway set pwd error");
                                stop();

                            }
                        }
                    });
                    // Step 4 is reported as soon as the request is sent, before the gateway
                    // answers.
                    listener.onSuccess(4, null);
                    return;
                } else {
                    //ble配置错误
                    if (status < 5) {
                        //no find device
                        listener.onFailed(DeviceConfigError.ERROR_MINUS_5.getErrorCode(), "gateway config ble data scan no find device");
                        stop();
                    } else {
                        //其他错误
                        //ble配置错误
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
                    //其他错误
                    //ble配置错误
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway config ble data error");
                    stop();
                }
            }


        }
    };

    /**
     * Must be called once, on the main thread, after a constructor that found the gateway; each
     * failed check throws IllegalStateException.
     */
    public synchronized void start4() {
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
        // The timer starts before the scan command, so a gateway that never replies still times
        // out.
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
                    // Polling runs on its own thread; scanTask is kept so stop and onComplete can
                    // cancel it.
                    scanTask = new GatewayPollTask(gatewayId, configCode);
                    new Thread(scanTask).start();

                    // Step 1: the gateway accepted the scan request.
                    listener.onSuccess(1, null);

                } else {
                    //result error
                    listener.onFailed(DeviceConfigError.ERROR_MINUS_1.getErrorCode(), "gateway scan ble result code error");
                    stop();

                }
            }
        });


    }

}
